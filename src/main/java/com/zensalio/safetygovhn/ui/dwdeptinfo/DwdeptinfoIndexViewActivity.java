/*
 * Shows the details of one registered unit, identified by the "uuid" extra. initData starts
 * AsyncDwdeptinfoView with that id, a progress dialog, mHandler and MESSAGE_ENTVIEW. The reply
 * comes back to mHandler as a JSON string, which is parsed into a DwDeptInfoBean and written by
 * showData into the text views and the photo grid. onCreate creates the handler and views and
 * reads the id before the request starts, because the task and showData depend on them. Tapping
 * the unit name or either district field opens a dialog with that field's text.
 */
package com.zensalio.safetygovhn.ui.dwdeptinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncDwdeptinfoView;
import com.zensalio.safetygovhn.bean.DwDeptInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 注册单位登记详情
 */
public class DwdeptinfoIndexViewActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	/**
	 * Message code passed to the task; handleMessage acts only on messages carrying this value.
	 */
	private static final int MESSAGE_ENTVIEW = 100; // 注册单位信息

	private View rootView;
	/**
	 * Stays null when the intent has no extras and is passed to the task as it is.
	 */
	private String mDwDeptId;

	/**
	 * Created in initHandler; it must exist before initData hands it to the task.
	 */
	private Handler mHandler;

	// 基本信息
	private TextView tv_dwDeptName;// 注册单位名称
	private TextView tv_codeType; // 注册单位代码类型
	private TextView tv_creditCode; // 统一信用代码
	private TextView tv_legalRepr; // 法定代表人（负责人）
	private TextView tv_legalReprDuty;// 法人代表职务
	private TextView tv_legalReprTel; // 法定代表人电话（固定）
	private TextView tv_legalReprMtel; // 法定代表人手机
	private TextView tv_linkPsnName; // 联系人名称
	private TextView tv_linkPsnDuty; // 联系人职务
	private TextView tv_linkPsnTel; // 联系人电话（固定）
	private TextView tv_linkPsnMtel; // 联系人手机
	private TextView tv_technicalPsnName; // 技术负责人姓名
	private TextView tv_technicalPsnDuty; // 技术负责人职务
	private TextView tv_technicalPsnTel; // 技术负责人电话（固定）
	private TextView tv_technicalPsnMtel; // 技术负责人手机
	private TextView tv_districtCode; // 所属区域
	private TextView tv_orgLinkTel; // 机构联系电话
	private TextView tv_wordDistrictCode; // 取码单位所属区域
	private TextView tv_orgUrl; // 机构网址
	private TextView tv_email; // 邮箱
	private EditText tv_accDesc;
	// 照片集合
	private GridLayout gl_camara;

	private Camera camera;
	private DwDeptInfoBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_dwdeptinfo_view, null);
		setTitle(R.string.dwdeptinfo_view_title);
		setContentView(rootView);
		// Handler and views are set up first and the id read next, so initData sends a usable
		// handler and id, and showData finds its views.
		initHandler();
		initView();
		initBundle();
		initData();
	}

	/**
	 * Suppresses the lint warning about a non-static inner Handler, which holds a reference to
	 * this activity.
	 */
	@SuppressLint("HandlerLeak")
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTVIEW:
					// The task's result is expected as a String in msg.obj; any other type would
					// make this cast throw.
					String result = (String) msg.obj;
					DwDeptInfoBean bean = JSONUtils.parseObject(result,
							DwDeptInfoBean.class);
					// A null bean means the JSON did not parse; the user sees an error toast and
					// the fields keep their layout values.
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(DwdeptinfoIndexViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Copies each bean field into its text view; a null field shows as empty text, because
	 * TextView treats null as "".
	 */
	private void showData(DwDeptInfoBean bean) {
		// 照片
		camera.showImage(bean.getImgUuids(), bean.getImgUuids());
		// 基本信息
		tv_dwDeptName.setText(bean.getDwDeptName());
		tv_codeType.setText(bean.getCodeType()); // 注册单位代码类型
		tv_creditCode.setText(bean.getCreditCode()); // 统一信用代码
		tv_legalRepr.setText(bean.getLegalRepr()); // 法定代表人（负责人）
		tv_legalReprDuty.setText(bean.getLegalReprDuty());// 法人代表职务
		tv_legalReprTel.setText(bean.getLegalReprTel()); // 法定代表人电话（固定）
		tv_legalReprMtel.setText(bean.getLegalReprMtel()); // 法定代表人手机
		tv_linkPsnName.setText(bean.getLinkPsnName()); // 联系人名称
		tv_linkPsnDuty.setText(bean.getLinkPsnDuty()); // 联系人职务
		tv_linkPsnTel.setText(bean.getLinkPsnTel()); // 联系人电话（固定）
		tv_linkPsnMtel.setText(bean.getLinkPsnMtel()); // 联系人手机
		tv_technicalPsnName.setText(bean.getTechnicalPsnName()); // 技术负责人姓名
		tv_technicalPsnDuty.setText(bean.getTechnicalPsnDuty()); // 技术负责人职务
		tv_technicalPsnTel.setText(bean.getTechnicalPsnTel()); // 技术负责人电话（固定）
		tv_technicalPsnMtel.setText(bean.getTechnicalPsnMtel()); // 技术负责人手机
		tv_districtCode.setText(bean.getDistrictCode()); // 所属区域
		tv_orgLinkTel.setText(bean.getOrgLinkTel()); // 机构联系电话
		tv_wordDistrictCode.setText(bean.getWordDistrictCode()); // 取码单位所属区域
		tv_orgUrl.setText(bean.getOrgUrl()); // 机构网址
		tv_email.setText(bean.getEmail()); // 邮箱
	}

	/**
	 * Binds every view from rootView and creates the photo grid helper; it must run before
	 * showData, which writes into these fields.
	 */
	public void initView() {
		gl_camara = (GridLayout) rootView.findViewById(R.id.camera_gridview);
		camera = new Camera(this, gl_camara, true);
		// 基本信息
		tv_dwDeptName = (TextView) rootView.findViewById(R.id.tv_dwDeptName);
		tv_codeType = (TextView) rootView.findViewById(R.id.tv_codeType);
		tv_creditCode = (TextView) rootView.findViewById(R.id.tv_creditCode);
		tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr); // 法定代表人（负责人）
		tv_legalReprDuty = (TextView) rootView
				.findViewById(R.id.tv_legalReprDuty); // 法人代表职务
		tv_legalReprTel = (TextView) rootView.findViewById(R.id.tv_legalReprTel); // 法定代表人电话（固定）
		tv_legalReprMtel = (TextView) rootView
				.findViewById(R.id.tv_legalReprMtel); // 法定代表人手机
		tv_linkPsnName = (TextView) rootView.findViewById(R.id.tv_linkPsnName); // 联系人名称
		tv_linkPsnDuty = (TextView) rootView.findViewById(R.id.tv_linkPsnDuty); // 联系人职务
		tv_linkPsnTel = (TextView) rootView.findViewById(R.id.tv_linkPsnTel); // 联系人电话（固定）
		tv_linkPsnMtel = (TextView) rootView.findViewById(R.id.tv_linkPsnMtel); // 联系人手机
		tv_technicalPsnName = (TextView) rootView
				.findViewById(R.id.tv_technicalPsnName); // 技术负责人姓名
		tv_technicalPsnDuty = (TextView) rootView
				.findViewById(R.id.tv_technicalPsnDuty); // 技术负责人职务
		tv_technicalPsnTel = (TextView) rootView
				.findViewById(R.id.tv_technicalPsnTel); // 技术负责人电话（固定）
		tv_technicalPsnMtel = (TextView) rootView
				.findViewById(R.id.tv_technicalPsnMtel); // 技术负责人手机
		tv_districtCode = (TextView) rootView.findViewById(R.id.tv_districtCode); // 所属区域
		tv_orgLinkTel = (TextView) rootView.findViewById(R.id.tv_orgLinkTel); // 机构联系电话
		tv_wordDistrictCode = (TextView) rootView
				.findViewById(R.id.tv_wordDistrictCode); // 取码单位所属区域
		tv_orgUrl = (TextView) rootView.findViewById(R.id.tv_orgUrl); // 机构网址
		tv_email = (TextView) rootView.findViewById(R.id.tv_email); // 邮箱

		// Only these three fields get the listener, which matches the cases handled in onClick.
		tv_dwDeptName.setOnClickListener(this);
		tv_districtCode.setOnClickListener(this);
		tv_wordDistrictCode.setOnClickListener(this);
	}

	/**
	 * Reads the unit id under "uuid", the key the list screen uses when it opens this activity.
	 */
	public void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mDwDeptId = bundle.getString("uuid", "");
		}
	}

	public void initData() {
		// When offline nothing is requested and no message is shown, so the fields keep their
		// layout values.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The task gets the handler and message code; its result comes back through
			// handleMessage.
			AsyncDwdeptinfoView asyncEntView = new AsyncDwdeptinfoView(this,
					dialog, mHandler, MESSAGE_ENTVIEW, mDwDeptId);
			asyncEntView.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dwDeptName: // 注册单位名称
		case R.id.tv_districtCode: // 所属区域
		case R.id.tv_wordDistrictCode: // 取码单位所属区域
			// Guards the cast so that only a TextView's text is read.
			if(v instanceof TextView){
				TextView tv = (TextView) v;
				// Shows the field's current text in a dialog without a title.
				DialogUtils.showDialogNoTitle(this,tv.getText().toString());
			}
			break;
		default:
			break;
		}
	}
}
