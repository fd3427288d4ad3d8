/*
 * Form for adding or editing one accident record. When started with a non-empty "uuid" extra, it
 * loads the record through AsyncAccinfoView. The result comes back as MESSAGE_CHECK_VIEW and fills
 * the views via showData. Tapping a row opens a time picker, a text or number dialog, or a wheel
 * selector that writes into that row's TextView. Coded fields keep their code in the view's tag
 * and the display name in its text. The finish menu item runs commitData, which validates the
 * form, builds an AccinfoStaBean and sends it with AsyncAccinfoUpdate. On a successful
 * MESSAGE_UPDATE it returns to the list screen.
 */
package com.zensalio.safetygovhn.ui.accinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccinfoUpdate;
import com.zensalio.safetygovhn.asynctask.AsyncAccinfoView;
import com.zensalio.safetygovhn.bean.AccinfoStaBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 新增 事故信息
 * 
 */
public class AccinfoIndexEditActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Request code compared against requestCode in onActivityResult.
	 */
	private static final int REQUEST_CHECKTYPE = 200;
	private static final int REQUEST_USERSELECT = 201;

	/**
	 * Codes handed to the async tasks; each result comes back as msg.what with the response string
	 * in msg.obj.
	 */
	private static final int MESSAGE_CHECK_VIEW = 100;// 事故信息加载
	private static final int MESSAGE_UPDATE = 101;// 事故信息保存

	private WhellSelect mWhellSelect;// 滚轮、普通选择
	private ExpandSelect mExpandSelect;// 拓展选择（获取的参数，而非常规参数）
	private SelectTime mSelectTime;// 时间选择

	private View rootView;// 根视图
	private Dialog mDialog;

	private Handler mHandler;

	private TextView tv_accLocus;// 事故所属行政区
	private TextView tv_happenTime;// 事故发生日期
	private TextView tv_entName, tv_accLocuse, tv_deathsNum, tv_injuredNum, tv_seriousInjuredNum, tv_accType, tv_accManageKind;// 企业名，事故地点、死亡人数、受伤人数、重伤人数、事故类型、事故隶属关系
	private EditText et_law;// 事故简要经过

	private RelativeLayout rl_accLocus, rl_accLocuse, rl_entName, rl_happenTime;// 事故所属行政区、事故地点、企业名、事故发生日期
	private RelativeLayout rl_deathsNum, rl_injuredNum, rl_seriousInjuredNum;// 死亡人数、受伤人数、重伤人数
	private RelativeLayout rl_accType, rl_accManageKind;// 事故类型、事故隶属关系

	/**
	 * Null or empty means a new record; a non-empty value triggers loading on open and is reused
	 * as the id on save.
	 */
	private String mAccinfoId;// 事故信息uuid
	private String mEntUuid;
	private String mCheckUuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.checkedit_title);
		// The layout is inflated by hand so views can be looked up through rootView, which is also
		// handed to WhellSelect.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accinfo_edit, null);
		setContentView(rootView);
		// Views must exist before initData can trigger showData, and mHandler must exist before
		// initData passes it to the async task.
		initView();
		initHandler();
		initBundle();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a progress dialog from a load or save still in progress from
		// staying attached to a finished activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// Without an id nothing is fetched and the form stays blank for a new record. Without a
		// network connection only a toast is shown.
		if (StringUtils.isNotEmpty(mAccinfoId)) {

			if (NetworkUtils.checkNetState(this)) {
				mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
				AsyncAccinfoView asyncEntView = new AsyncAccinfoView(this, mDialog, mHandler, MESSAGE_CHECK_VIEW, mAccinfoId);
				asyncEntView.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		}
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing key yields "", and absent extras leave the field null. The isNotEmpty
			// checks treat both cases as a new record.
			mAccinfoId = bundle.getString("uuid", "");
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		rl_happenTime = (RelativeLayout) rootView.findViewById(R.id.rl_happenTime);
		rl_accLocus = (RelativeLayout) rootView.findViewById(R.id.rl_accLocus);
		rl_accLocuse = (RelativeLayout) rootView.findViewById(R.id.rl_accLocuse);
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		rl_deathsNum = (RelativeLayout) rootView.findViewById(R.id.rl_deathsNum);
		rl_injuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_injuredNum);
		rl_seriousInjuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_seriousInjuredNum);
		rl_accType = (RelativeLayout) rootView.findViewById(R.id.rl_accType);
		rl_accManageKind = (RelativeLayout) rootView.findViewById(R.id.rl_accManageKind);

		rl_happenTime.setOnClickListener(this);
		rl_accLocuse.setOnClickListener(this);
		rl_entName.setOnClickListener(this);
		rl_deathsNum.setOnClickListener(this);
		rl_injuredNum.setOnClickListener(this);
		rl_seriousInjuredNum.setOnClickListener(this);
		rl_accType.setOnClickListener(this);
		rl_accManageKind.setOnClickListener(this);

		tv_happenTime = (TextView) rootView.findViewById(R.id.tv_happenTime);
		tv_accLocus = (TextView) rootView.findViewById(R.id.tv_accLocus);
		tv_accLocuse = (TextView) rootView.findViewById(R.id.tv_accLocuse);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_deathsNum = (TextView) rootView.findViewById(R.id.tv_deathsNum);
		tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
		tv_seriousInjuredNum = (TextView) rootView.findViewById(R.id.tv_seriousInjuredNum);
		tv_accType = (TextView) rootView.findViewById(R.id.tv_accType);
		tv_accManageKind = (TextView) rootView.findViewById(R.id.tv_accManageKind);
		et_law = (EditText) rootView.findViewById(R.id.et_law);

		// The tags start as "" so that onClick can call toString on them and commitData can detect
		// an unset value as empty.
		tv_happenTime.setTag("");
		// 所属行政区默认为当前登录人所属行政区，打开记录后取记录的行政区
		tv_accLocus.setText(Constant.User.DIC_NAME);
		// A new record defaults to the logged-in user's district; showData overwrites both the
		// text and the tag.
		tv_accLocus.setTag(Constant.User.DIC_CODE);

		tv_accType.setTag("");
		tv_accManageKind.setTag("");

		// Each selector is created once and reused for every row tap.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect = new ExpandSelect(this);
	}

	/**
	 * 初始化handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = null;
				switch (msg.what) {
				case MESSAGE_CHECK_VIEW:
					result = (String) msg.obj;
					// A null parse result means the response could not be read, and a
					// service-error toast is shown.
					AccinfoStaBean checkViewBean = JSONUtils.parseObject(result, AccinfoStaBean.class);

					if (checkViewBean != null) {
						showData(checkViewBean);
					} else {
						ToastUtil.makeText(AccinfoIndexEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_UPDATE:
					result = (String) msg.obj;
					// An empty response counts as a service error. Otherwise the parsed JsonBean's
					// success flag decides between the success path and showing the server's
					// message.
					if (StringUtils.isNotEmpty(result)) {
						JsonBean jsonBean = JSONUtils.parseJsonBean(result);
						if (jsonBean.isSuccess()) {
							ToastUtil.makeText(AccinfoIndexEditActivity.this, R.string.toas_save_success);
							// CLEAR_TOP together with SINGLE_TOP removes the screens above an
							// existing list activity and reuses that instance instead of stacking
							// a new one.
							int[] flags = { Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP };
							IntentUtils.startActivityAddFlags(AccinfoIndexEditActivity.this, AccinfoIndexListActivity.class, flags, null);

						} else {
							ToastUtil.makeText(AccinfoIndexEditActivity.this, jsonBean.getMessage());
						}
					} else {
						ToastUtil.makeText(AccinfoIndexEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * The raw yyyyMMddHHmmss time goes into the tag and a formatted copy into the text. Coded
	 * fields get their code in the tag, which is what commitData reads, and their name in the
	 * text.
	 */
	private void showData(AccinfoStaBean bean) {
		tv_entName.setText(bean.getAccEnterprise());// 企业名称
		if (StringUtils.isNotEmpty(bean.getHappenTime())) {
			tv_happenTime.setText(DateUtils.formatDate(bean.getHappenTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));// 事故发生时间
			tv_happenTime.setTag(bean.getHappenTime());
		}
		tv_accLocus.setText(bean.getAccDistrictName());// 事故所属行政区
		tv_accLocus.setTag(bean.getAccDistrictId());
		tv_accLocuse.setText(bean.getAccLocus());// 事故地点
		tv_deathsNum.setText(bean.getDeathsNum());// 死亡人数
		tv_injuredNum.setText(bean.getInjuredNum());// 受伤人数
		tv_seriousInjuredNum.setText(bean.getSeriousInjuredNum());// 重伤人数
		tv_accType.setText(bean.getAccTypeName());
		tv_accType.setTag(bean.getAccType());
		tv_accManageKind.setText(bean.getAccManageKindName());
		tv_accManageKind.setTag(bean.getAccManageKind());
		et_law.setText(bean.getAccDesc());// 简要经过
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for REQUEST_CHECKTYPE is handled. Missing data or an empty code leaves
		// the view unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CHECKTYPE:
				String typeCode;
				String typeName;
				if (data != null) {
					typeCode = data.getStringExtra("bundle_param_code");
					typeName = data.getStringExtra("bundle_param_name");
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_seriousInjuredNum.setText(typeName);
						tv_seriousInjuredNum.setTag(typeCode);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_happenTime:// 事故发生日期
			// The current tag is passed as the starting value in yyyyMMddHHmmss form; an empty tag
			// is passed as "".
			mSelectTime.selectTime(tv_happenTime.getTag().toString(), "yyyyMMddHHmmss", tv_happenTime, DateType.TYPE_YMDHM);
			break;
		case R.id.rl_accLocuse:// 事故地点
			// Each edit dialog gets the current text as its starting value and the TextView it
			// should write the result into.
			DialogUtils.showEditDialog(this, R.string.accinfo_sta_accLocuse, R.string.accinfo_sta_accLocuse_hint, tv_accLocuse.getText().toString(), tv_accLocuse);
			break;
		case R.id.rl_entName:// 企业名称
			DialogUtils.showEditDialog(this, R.string.accinfo_sta_accEnterprise, R.string.accinfo_sta_accEnterprise_hints, tv_entName.getText().toString(), tv_entName);
			break;
		case R.id.rl_deathsNum:// 死亡人数
			DialogUtils.showNumerEditDialog(this, R.string.accinfo_sta_deathsNum, R.string.accinfo_sta_deathsNum_hint, tv_deathsNum.getText().toString(), tv_deathsNum);
			break;
		case R.id.rl_injuredNum:// 受伤人数
			DialogUtils.showNumerEditDialog(this, R.string.accinfo_sta_injuredNum, R.string.accinfo_sta_injuredNum_hint, tv_injuredNum.getText().toString(), tv_injuredNum);
			break;
		case R.id.rl_seriousInjuredNum:// 重伤人数
			DialogUtils.showNumerEditDialog(this, R.string.accinfo_sta_seriousInjuredNum, R.string.accinfo_sta_seriousInjuredNum_hint, tv_seriousInjuredNum.getText().toString(),
					tv_seriousInjuredNum);
			break;
		case R.id.rl_accType:// 事故类型
			// The stored code preselects the wheel, and the SysParams code selects which
			// dictionary of options it shows.
			String checkTypeCode = (String) tv_accType.getTag();
			mWhellSelect.selectLocalParam(SysParams.accType_E92.getCode(), checkTypeCode, tv_accType);
			break;
		case R.id.rl_accManageKind:// 隶属关系
			String accManageKind = (String) tv_accManageKind.getTag();
			mWhellSelect.selectLocalParam(SysParams.accManageKind_H74.getCode(), accManageKind, tv_accManageKind);
			break;
		default:
			break;
		}
	}

	private void commitData() {
		// Fields are checked in a fixed order, and the first required field that is empty shows
		// its toast and ends the method without saving.
		String tvHappenTime = tv_happenTime.getText().toString().trim();// 事故发生时间
		if (StringUtils.isEmpty(tvHappenTime)) {
			ToastUtil.makeText(this, R.string.accinfo_sta_happenTime_error);
		} else {
			// The displayed "yyyy-MM-dd HH:mm" text becomes 12 digits, and appending "00" for
			// seconds gives the 14-digit form that showData expects in its tag.
			tvHappenTime = DateUtils.formatDate(tvHappenTime, "yyyy-MM-dd HH:mm", "yyyyMMddHHmm") + "00";
			// District, type and affiliation are read from tags, so they hold codes rather than
			// display names.
			String tvAccLocus = getStringNjObj(tv_accLocus.getTag()).trim();// 事故所属行政区
			if (StringUtils.isEmpty(tvAccLocus)) {
				ToastUtil.makeText(this, R.string.accinfo_sta_accLocus_error);
			} else {
				String tvAccLocuse = tv_accLocuse.getText().toString().trim();// 事故所属地点
				if (StringUtils.isEmpty(tvAccLocuse)) {
					ToastUtil.makeText(this, R.string.accinfo_sta_accLocuse_error);
				} else {
					String tvEntName = tv_entName.getText().toString().trim();// 企业名称
					if (StringUtils.isEmpty(tvEntName)) {
						ToastUtil.makeText(this, R.string.accinfo_sta_accEnterprise_error);
					} else {
						// The three injury counts are optional and default to "0" instead of
						// blocking the save.
						String tvDeathsNum = tv_deathsNum.getText().toString().trim();// 死亡人数
						if (StringUtils.isEmpty(tvDeathsNum)) {
							tvDeathsNum = "0";
						}

						String tvInjuredNum = tv_injuredNum.getText().toString().trim();// 受伤人数
						if (StringUtils.isEmpty(tvInjuredNum)) {
							tvInjuredNum = "0";
						}
						String tvSeriousInjuredNum = tv_seriousInjuredNum.getText().toString().trim();// 重伤人数
						if (StringUtils.isEmpty(tvSeriousInjuredNum)) {
							tvSeriousInjuredNum = "0";
						}

						String tvAccType = getStringNjObj(tv_accType.getTag()).trim();// 事故（隐患）类型
						if (StringUtils.isEmpty(tvAccType)) {
							ToastUtil.makeText(this, R.string.accinfo_sta_accType_error);
						} else {
							String tvAccManageKind = getStringNjObj(tv_accManageKind.getTag()).trim();// 事故隶属关系
							if (StringUtils.isEmpty(tvAccManageKind)) {
								ToastUtil.makeText(this, R.string.accinfo_sta_accManageKind_error);
							} else {
								String etLaw = et_law.getText().toString().trim();// 事故简要经过
								if (StringUtils.isEmpty(etLaw)) {
									ToastUtil.makeText(this, R.string.accinfo_sta_accDesc_error);
								} else {
									AccinfoStaBean bean = new AccinfoStaBean();
									// An existing id makes the save update the same record;
									// otherwise a fresh UUID identifies a new one.
									if (StringUtils.isNotEmpty(mAccinfoId)) {
										bean.setAccinfoId(mAccinfoId);
									} else {
										bean.setAccinfoId(UUIDGenerator.create());
									}
									bean.setHappenTime(tvHappenTime);
									bean.setAccDistrictId(tvAccLocus);
									bean.setAccLocus(tvAccLocuse);
									bean.setAccEnterprise(tvEntName);
									bean.setDeathsNum(tvDeathsNum);
									bean.setInjuredNum(tvInjuredNum);
									bean.setSeriousInjuredNum(tvSeriousInjuredNum);
									bean.setAccType(tvAccType);
									bean.setAccManageKind(tvAccManageKind);
									bean.setAccDesc(etLaw);
									// The dialog is kept in mDialog so that onDestroy can dismiss
									// it if the screen closes during the save.
									mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
									AsyncAccinfoUpdate asyncAccinfoUpdate = new AsyncAccinfoUpdate(this, mHandler, mDialog, MESSAGE_UPDATE, bean);
									asyncAccinfoUpdate.execute();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Converts a tag to text, treating a missing tag as empty so the isEmpty checks reject it.
	 */
	private String getStringNjObj(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/** 菜单 **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.menu_finish == item.getItemId()) {
			// Only the finish item triggers a save; the superclass result is still returned for
			// every item.
			commitData();
		}
		return super.onOptionsItemSelected(item);
	}

}
