/*
 * Builds and submits a hazard elimination notice for one check point. On entry it reads the check
 * uuid and the selected hazards from the intent, asks the server for a document number, and
 * pre-fills the violation text from the hazard list. The TextView tags hold the values that are
 * sent, while the visible text is only for display. The save menu item checks every field, sends a
 * DocumentBean, and on success offers to open the document list or to close. Both async replies
 * come back through mHandler as MESSAGE_DOCFULLNO or MESSAGE_DOC_SAVE.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckScedocAdd;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckScedocUpdate;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.other.LawNameListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐患排除通知书信息维护
 */
public class TdcheckScedocEditActivity extends BaseFragmentActivity implements View.OnClickListener,WheelSelectCallback {
	 
	/**
	 * The what code the document number request reports back with; handleMessage uses it to pick
	 * the parsing branch.
	 */
	private static final int MESSAGE_DOCFULLNO=100;// 获取文书字号信息
	/**
	 * The what code the save request reports back with; its reply carries the file uuid that the
	 * print dialog receives.
	 */
	private static final int MESSAGE_DOC_SAVE=101;// 保存文书信息
	
	private View rootView;
	
	private TextView tv_docFullNo;// 文书字号
	private TextView tv_issuedDate;// 下发时间
	private TextView tv_reviewDeadline;// 复查期限
	private EditText et_illActAndHd;// 违章事实及隐患
	private EditText et_legalProvision;// 法律条文、依据
	private EditText et_fieldExecutions;// 现场隐患排查执行人
	private TextView tv_needReview;// 是否需要复查
	
	private RelativeLayout rl_reviewDeadline;
	private RelativeLayout rl_issuedDate;
	private RelativeLayout rl_needReview;
	
	private Button btn_law;
	
	private SelectTime selectTime;// 选择时间
	
	private WhellSelect mWhellSelect;// 弹出框工具
	// 检查点uuid
	private String mCheckUuid;
	// 文书字号
	private String mDocNo;
	// 备注1
	private String mRemark1;
	// 排查出来的隐患list
	private List<HdangerBean> hdList;
	// 隐患id，多个用,隔开
	private String mHduuids;
	
	/**
	 * The request code for LawNameListActivity; onActivityResult handles a reply only when it
	 * carries this code.
	 */
	public static final int REQUEST_LAW = 200;//选择违反的法律条文和依据
	// 被检查企业id
	private String mEntUuid;
	// 检查对象
	private CheckBean mCheckBean;
	private Handler mHandler;
	
	private Dialog mDialog;// 对话框控件
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局的标题
		setTitle(R.string.tdcheck_scedocedit_title);
		// 加载布局
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_tdcheck_scedoc_edit, null);
		// The order of the init calls below matters: initData needs the views from initView, the
		// handler from initHandler, and mCheckUuid and hdList from initBundle.
		setContentView(rootView);
		// 初始化控件
		initView();
		// 初始化handler
		initHandler();
		// 初始化bundle数据
		initBundle();
		// 初始化数据
		initData();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the progress dialog that was last handed to an async task.
		mDialog = null;
	}
		/**
	 * 功能描述：初始化数据，获取文书字号并拼接隐患内容
	 * @return void
	 */
	private void initData() {
		// 判断检查点是否为空
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			// When there is no network the document number is not requested, but the hazard text
			// below is still filled in.
			if (NetworkUtils.checkNetState(this)) {
				// The same dialog is passed to the task, and the task's result returns as
				// MESSAGE_DOCFULLNO on mHandler.
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
				// 获取文书字号异步
				AsyncTdcheckScedocAdd asyncTdcheckScedocAdd = new AsyncTdcheckScedocAdd(this,mDialog,mHandler,MESSAGE_DOCFULLNO,mCheckUuid);
				asyncTdcheckScedocAdd.execute();
			} else {
				ToastUtil.makeText(this, R.string.app_netnotexist);
			}
		
		}
		// 拼接排查出来的隐患
		StringBuilder sbIds = new StringBuilder();
		StringBuilder sbContents = new StringBuilder();
		// For hazards with descriptions A and B, sbContents becomes "1、A；2、B；" and sbIds becomes
		// "idA,idB,".
		if (hdList != null && hdList.size() > 0) {
			for (int i = 0; i < hdList.size(); i++) {
				HdangerBean bean = hdList.get(i);
				sbContents.append((i + 1) + "、");
				sbContents.append(bean.getHdDesc());
				sbContents.append("；");
				sbIds.append(bean.getHdUuid());
				sbIds.append(",");
			}
			// Cuts the trailing comma, so the example gives "idA,idB". This is reached only with
			// at least one hazard, so there is always a comma to remove.
			sbIds.setLength(sbIds.length() - 1);
		}
		// The joined ids are later sent as remark3 by commitData; with no hazards they are an
		// empty string.
		mHduuids = sbIds.toString();
		et_illActAndHd.setText(sbContents.toString());
	}
	
	/**
	 * 功能描述：初始化Bundle数据取出来
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing check uuid becomes "", which stops both the document number request and
			// saving.
			mCheckUuid = bundle.getString("checkuuid", "");
			hdList = (List<HdangerBean>) bundle.getSerializable("hdlist");
			// The fallback is the field's own value, which is still null on first entry.
			mEntUuid = bundle.getString("bundle_entuuid", mEntUuid);
			mCheckBean = (CheckBean) bundle.getSerializable("checkbean");
		}
	}
	
	/**
	 * 功能描述： 初始化控件，日期控件，文本控件，布局控件
	 * @return void
	 */
	private void initView() {
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
		tv_issuedDate = (TextView) rootView.findViewById(R.id.tv_issuedDate);
		tv_reviewDeadline = (TextView) rootView.findViewById(R.id.tv_reviewDeadline);
		tv_needReview = (TextView) rootView.findViewById(R.id.tv_needReview);
		
		rl_reviewDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_reviewDeadline);
		rl_reviewDeadline.setOnClickListener(this);
		rl_issuedDate = (RelativeLayout) rootView.findViewById(R.id.rl_issuedDate);
		rl_issuedDate.setOnClickListener(this);
		rl_needReview = (RelativeLayout) rootView.findViewById(R.id.rl_needReview);
		rl_needReview.setOnClickListener(this);
		
		et_illActAndHd = (EditText) rootView.findViewById(R.id.et_illActAndHd);
		et_legalProvision = (EditText) rootView.findViewById(R.id.et_legalProvision);
		et_fieldExecutions = (EditText) rootView.findViewById(R.id.et_fieldExecutions);
		
		btn_law = (Button) rootView.findViewById(R.id.btn_law);
		btn_law.setOnClickListener(this);
		
		// The tags start as "" so getTag().toString() never hits a null tag; commitData treats ""
		// as "not chosen".
		tv_docFullNo.setTag("");
		tv_reviewDeadline.setTag("");
		tv_needReview.setTag("");
		
		selectTime = new SelectTime(this);
		mWhellSelect = new WhellSelect(this, rootView);
		
		// 默认为今天
		tv_issuedDate.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
		// The issued date defaults to today, with the tag in yyyyMMdd for sending and the text in
		// yyyy-MM-dd for display.
		tv_issuedDate.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
	}
    
    
    /**
	 * 功能描述：初始化Handler
	 * @return void
	 */
	private void initHandler() {
		// Created during onCreate with no looper argument, so the handler runs on the UI thread
		// and may touch views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_DOCFULLNO:
					String result = (String) msg.obj;
					// If the reply cannot be parsed into a DocumentBean, a service error toast is
					// shown and the number fields stay as they were.
					DocumentBean bean = JSONUtils.parseObject(result, DocumentBean.class);
					if(bean!=null){
						showData(bean);
					}else{
						ToastUtil.makeText(TdcheckScedocEditActivity.this, R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_DOC_SAVE:
					String data = (String) msg.obj;
					// An empty save reply counts as a service error, an unparseable one as a
					// failed save, and only a parsed bean leads to the print dialog.
					if (StringUtils.isNotEmpty(data)) {
						DocumentBean documentBean = JSONUtils.parseObject(data, DocumentBean.class);
							if (documentBean != null) {
								createPrintDialog(documentBean.getFileUuid());
							} else {
								ToastUtil.makeText(TdcheckScedocEditActivity.this,R.string.toas_save_fail);
							}
					} else {
						ToastUtil.makeText(TdcheckScedocEditActivity.this, R.string.app_serviceReturnError);
							
					}
					break;
				default:
					break;
				}
			};
		};
	}
	
	/**
	 * 功能描述：显示获取到的文书字号信息
	 * @param bean 文书信息
	 * @return void
	 */
	private void showData(DocumentBean bean) {
		// 显示文书字号
		tv_docFullNo.setText(bean.getDocFullNo());
		// The short number and remark1 are not shown but are kept so that commitData can send them
		// back with the notice.
		mDocNo = bean.getDocNo();
		mRemark1 = bean.getRemark1();
	}
	
	
	// ---------------------------------菜单部分-------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The save item is consumed here, and any other item, such as home, goes to the base
		// class.
		boolean returnFlag = true;
		if (R.id.menu_save == item.getItemId()) {
			commitData();
		}else{
			returnFlag = super.onOptionsItemSelected(item);
		}
		return returnFlag;
	}
		
// -----------------------------------菜单部分end--------------------------------------------
	
	/**
	 * 功能描述：提交并保存文书信息
	 * @return void
	 */
	private void commitData() {
		// 检查点不存在
		if (StringUtils.isEmpty(mCheckUuid)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_checkuuid_empty);
			return;
		}
		// 文书字号全称
		String docFullNo = tv_docFullNo.getText().toString().trim();
		// 文书字号
		String docNo = StringUtils.isNotEmpty(mDocNo) ? mDocNo : "";
		// 备注1
		String remark1 = StringUtils.isNotEmpty(mRemark1) ? mRemark1 : "";

		if (StringUtils.isEmpty(docFullNo)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_docFullNo_empty);
			return;
		}
		
		// The need-review tag stays "" until a choice is stored in it, so saving is refused until
		// then.
		String remark2 = tv_needReview.getTag().toString();

		if (StringUtils.isEmpty(remark2)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_needReview_empty);
			return;
		}
		// The issued date is not checked because initView already sets its tag to today.
		String issuedDate = tv_issuedDate.getTag().toString();
		
		String reviewDeadline = tv_reviewDeadline.getTag().toString();

		// Choosing "no" in onCallback fills this tag with today, so this check passes even with
		// the row hidden.
		if (StringUtils.isEmpty(reviewDeadline)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_reviewDeadline_empty);
			return;
		}
		
		String illActAndHd = et_illActAndHd.getText().toString().trim();//违章事实及隐患
		if (StringUtils.isEmpty(illActAndHd)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_illActAndHd_empty);
			return;
		}
		String legalProvision = et_legalProvision.getText().toString().trim();
		if (StringUtils.isEmpty(legalProvision)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_legalProvision_empty);
			return;
		}
		String fieldExecutions = et_fieldExecutions.getText().toString().trim();
		if (StringUtils.isEmpty(fieldExecutions)) {
			ToastUtil.makeText(this, R.string.tdcheck_scedocedit_fieldExecutions_empty);
			return;
		}

		DocumentBean bean = new DocumentBean();
		bean.setCheckUuid(mCheckUuid);
		bean.setDocNo(docNo);
		bean.setRemark1(remark1);
		bean.setDocFullNo(docFullNo);
		bean.setReviewDeadline(reviewDeadline);
		
		bean.setIllActAndHd(illActAndHd);
		bean.setLegalProvision(legalProvision);
		bean.setFieldExecutions(fieldExecutions);
		// Marks the document as the hazard elimination notice type.
		bean.setDocTypeCode(SysParams.doc_sce.getCode());
		// Carries the comma-joined hazard ids built in initData.
		bean.setRemark3(mHduuids);
		bean.setIssuedDate(issuedDate);
		bean.setEntUuid(mEntUuid);
		bean.setRemark2(remark2);
		
		// This dialog replaces the one from the number request, and the save task receives it.
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		
		AsyncTdcheckScedocUpdate async = new AsyncTdcheckScedocUpdate(this,mDialog,mHandler,MESSAGE_DOC_SAVE,bean);
		async.execute();
	}
	
	
	@Override
	public void onClick(View v) {
		// Hides the keyboard for all three edit fields before any picker or screen opens.
		ActivityUtils.hideInputMethodByEditText(this, et_fieldExecutions);
		ActivityUtils.hideInputMethodByEditText(this, et_illActAndHd);
		ActivityUtils.hideInputMethodByEditText(this, et_legalProvision);
		switch (v.getId()) {
		// 复查期限
		case R.id.rl_reviewDeadline:
			// The current tag is passed as the starting value in yyyyMMdd, and the TextView to
			// update goes with it.
			String stringTime = tv_reviewDeadline.getTag().toString();
			selectTime.selectTime(stringTime, "yyyyMMdd", tv_reviewDeadline,DateType.TYPE_YMD);
			break;
		
		// 下发时间
		case R.id.rl_issuedDate:
			String time = tv_issuedDate.getTag().toString();
			selectTime.selectTime(time, "yyyyMMdd", tv_issuedDate,DateType.TYPE_YMD);
			break;
		// 是否需要复查
		case R.id.rl_needReview:
			// Builds a two-entry list, yes first and then no, from SysParams codes and names. The
			// activity is passed as callback, so onCallback receives the chosen code.
			List<SysParamsBean> list = new ArrayList<SysParamsBean>();
			SysParamsBean bean = new SysParamsBean();
			bean.setParCode(SysParams.yes.getCode());
			bean.setParName(SysParams.yes.getName());
			list.add(bean);
			SysParamsBean beanNo = new SysParamsBean();
			beanNo.setParCode(SysParams.no.getCode());
			beanNo.setParName(SysParams.no.getName());
			list.add(beanNo);
			
			mWhellSelect.selectNetParam("", "", tv_needReview, list, this);
			break;
		// 选择违法条文
		case R.id.btn_law:
			Bundle bundle = new Bundle();
			bundle.putString("checkuuid", "1");
			// Started for a result with REQUEST_LAW so that onActivityResult can recognise the law
			// description coming back.
			IntentUtils.startActivityForResult(this, LawNameListActivity.class, REQUEST_LAW,bundle);
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LAW && resultCode == RESULT_OK) {
			if (data != null) {
				//解析传回的数据，设置编辑框当中
				String lawdesc = data.getExtras().getString("lawdesc", "");
				et_legalProvision.setText(lawdesc);
			}
			
		}
	}
	
	
	/**
	 * 跳出保存成功，是否打印的对话框
	 * 
	 * @param fileuuid
	 */
	private void createPrintDialog(final String fileuuid) {
		// Any exception while building or showing the dialog is printed, and the screen then stays
		// open.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.app_print_doc));
			builder.setTitle(R.string.app_dialog_title);
			builder.setPositiveButton(R.string.app_print_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 关闭当前页面
							setResult(RESULT_OK);
							finish();
							Bundle bundle = new Bundle();
							bundle.putString("checkuuid",mCheckUuid);
							bundle.putSerializable("checkbean", mCheckBean);
							//打开文书列表页面
							IntentUtils.startActivity(TdcheckScedocEditActivity.this, TdcheckDoclistActivity.class, bundle);
							
						}
					});
			builder.setNegativeButton(R.string.app_print_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 关闭当前页面
							setResult(RESULT_OK);
							finish();
						}
					});
			// Not cancelable, so the user must press one of the two buttons to leave.
			builder.setCancelable(false).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	@Override
	public void onCallback(int position, String code) {
		// 如果选择否，则获取当前时间
		if (code.equals(SysParams.no.getCode())) {
			rl_reviewDeadline.setVisibility(View.GONE);
			rl_reviewDeadline.setVisibility(View.GONE);
			tv_reviewDeadline.setText(DateUtils
					.getCurrentDateFormat("yyyy-MM-dd"));
			tv_reviewDeadline.setTag(DateUtils
					.getCurrentDateFormat("yyyyMMdd"));
		} else {
			// On "yes", the row is shown again, and its tag keeps its last value, which is "" if
			// nothing was picked yet.
			rl_reviewDeadline.setVisibility(View.VISIBLE);
			rl_reviewDeadline.setVisibility(View.VISIBLE);
		}
	}
	
	}
