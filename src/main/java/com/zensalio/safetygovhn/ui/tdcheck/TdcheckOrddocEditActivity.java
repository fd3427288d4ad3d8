/*
 * Builds and submits a rectification order document for one inspection, then offers to open the
 * document list. onCreate binds the views, builds the Handler, reads the intent extras and then
 * prefills the form in initData. initData fetches a document number in the background, builds a
 * numbered problem description from the passed hazard list, and sets default dates. The three
 * dates are kept in their TextView tags as yyyyMMdd and shown as yyyy-MM-dd. The two background
 * tasks report back to mHandler through MESSAGE_DOCFULLNO and MESSAGE_DOC_SAVE, and a successful
 * save leads to createPrintDialog.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckOrddocAdd;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckOrddocUpdate;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

/*******************************************************************************
 * @Package: com.zensalio.safetygovhn.ui.tdcheck
 * @ClassName: TdcheckOrddocEditActivity   
 * @Description: 填单检查填单打印界面
 ******************************************************************************/
public class TdcheckOrddocEditActivity extends BaseFragmentActivity implements View.OnClickListener{

	/***************************************Param*********************************/
	
	/**
	 *  获取单据编号
	 */
	private static final int MESSAGE_DOCFULLNO = 100;
	
	/**
	 *  单据保存
	 */
	private static final int MESSAGE_DOC_SAVE= 101;
	
	/**checkuuid*/
	private String mCheckUuid;
	
	/**entuuid*/
	private String mEntUuid;
	
	/**
	 *  检查对象
	 */
	private CheckBean mCheckBean;
	
	/**
	 *  隐患名称list
	 */
	private List<HdangerBean> hdList;
	
	/**
	 *  隐患名称id 拼接
	 */
	private String mHduuids;
	/**
	 *  整改期限
	 */
	private TextView tv_rectDeadline;
	/**
	 *  整改期限
	 */
	private RelativeLayout rl_rectDeadline;
	/**
	 *  单据填发日期
	 */
	private TextView tv_issuedDate;
	/**
	 *  单据填发日期	 */
	private RelativeLayout rl_issuedDate;
	/**
	 *  复查时间
	 */
	private TextView tv_reviewDeadline;
	/**
	 *  复查时间
	 */
	private RelativeLayout rl_reviewDeadline;
	/**
	 *  整改问题描述
	 */
	private EditText et_hdDesc;
	/**
	 *  单据编号
	 */
	private TextView tv_docFullNo;
	/**
	 *  单据编号
	 */
	private String mDocNo;
	
	/**
	 *  remark1字段
	 */
	private String mRemark1;
	
	/**
	 *  消息处理
	 */
	private Handler mHandler;

	/**rootView*/
	private View rootView;
	
	/**mDialog*/
	private Dialog mDialog;

	/**选择时间*/
	private SelectTime selectTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.tdcheck_orddocedit_title);
		// Inflated into rootView so that initView can find every child view through it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_tdcheck_orddoc_edit, null);
		setContentView(rootView);
		// Order matters: initData writes to the views from initView, passes mHandler from
		// initHandler, and reads mCheckUuid and hdList from initBundle.
		initView();
		initHandler();
		initBundle();
		initData();

		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the activity's reference to the last progress dialog.
		mDialog= null;

	}

	/**
	 *  初始化数据
	 */
	private void initData() {
		// 获取单据编号
		if (StringUtils.isNotEmpty(mCheckUuid)) {
			// The number is fetched only with a check uuid and a working network; otherwise
			// tv_docFullNo stays empty and commitData refuses to save.
			if (NetworkUtils.checkNetState(this)) {
				// 网络正常
				mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
				// The task's result comes back to mHandler as MESSAGE_DOCFULLNO, with the JSON
				// reply in msg.obj.
				AsyncTdcheckOrddocAdd asyncCksj = new AsyncTdcheckOrddocAdd(this, mDialog, mHandler, MESSAGE_DOCFULLNO, mCheckUuid);
				asyncCksj.execute();
			}else {
				ToastUtil.makeText(this,R.string.app_netnotexist);
			}
		}

		//整改问题描述
		StringBuilder sbIds = new StringBuilder();
		StringBuilder sbContents = new StringBuilder();
		// Example: hazards with descriptions A and B and uuids u1 and u2 give the text "1、A；2、B；"
		// and the ids "u1,u2".
		if (hdList != null && hdList.size() > 0) {
			for (int i=0;i<hdList.size();i++) {
				HdangerBean bean = hdList.get(i);
				sbContents.append(String.valueOf(i+1)+"、");
				sbContents.append(bean.getHdDesc());
				sbContents.append("；");
				sbIds.append(bean.getHdUuid());
				sbIds.append(",");
			}
			// 去除最后的","
				sbIds.setLength(sbIds.length() - 1);
		}

		// Only a non-empty list has its trailing comma trimmed; with a null or empty list both
		// strings stay empty, so the description must be typed by hand before a save.
		mHduuids = sbIds.toString();
		et_hdDesc.setText(sbContents.toString()); 
		//单据填发日期
		String currentDate = DateUtils.getCurrentDateFormat("yyyyMMdd");
		// The tag holds the yyyyMMdd value that commitData submits and that onClick hands to the
		// picker; the text is only for display.
		tv_issuedDate.setTag(currentDate);
		tv_issuedDate.setText(DateUtils.formatDate(currentDate, "yyyyMMdd", "yyyy-MM-dd"));
		//复查期限
		String reviewDeadline = DateUtils.plusDate(currentDate, "yyyyMMdd", "yyyyMMdd",Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY);
		// The review and rectification deadlines are both today plus
		// Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY, so they start out equal.
		tv_reviewDeadline.setTag(reviewDeadline);
		tv_reviewDeadline.setText(DateUtils.formatDate(reviewDeadline, "yyyyMMdd", "yyyy-MM-dd"));
		//整改期限
		String rectDeadline = DateUtils.plusDate(currentDate, "yyyyMMdd", "yyyyMMdd",Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY);
		tv_rectDeadline.setTag(rectDeadline);
		tv_rectDeadline.setText(DateUtils.formatDate(rectDeadline, "yyyyMMdd", "yyyy-MM-dd"));
	}

	/**
	 *  参数获取
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys fall back to "", which the later isEmpty and isNotEmpty checks treat as
			// absent.
			mCheckUuid = bundle.getString("checkuuid", "");
			// If the extra is absent, hdList stays null and initData skips building the
			// description.
			hdList = (List<HdangerBean>) bundle.getSerializable("hdlist");
			mEntUuid = bundle.getString("bundle_entuuid", "");
			mCheckBean = (CheckBean) bundle.getSerializable("checkbean");
		}
	}

	/**
	 *  初始化页面UI
	 */
	private void initView() {
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
		tv_reviewDeadline = (TextView) rootView.findViewById(R.id.tv_reviewDeadline);
		tv_rectDeadline = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
		rl_reviewDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_reviewDeadline);
		rl_reviewDeadline.setOnClickListener(this);
		rl_issuedDate = (RelativeLayout) rootView.findViewById(R.id.rl_issuedDate);
		rl_issuedDate.setOnClickListener(this);
		rl_rectDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_rectDeadline);
		rl_rectDeadline.setOnClickListener(this);
		et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);
		tv_issuedDate = (TextView) rootView.findViewById(R.id.tv_issuedDate);
		
		// Empty tags keep getTag().toString() in onClick and commitData from hitting null;
		// initData later replaces them with real dates.
		tv_docFullNo.setTag("");
		tv_reviewDeadline.setTag("");
		tv_rectDeadline.setTag("");
		// initData overwrites this tag with the same current date.
		tv_issuedDate.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
		selectTime = new SelectTime(this);
	}

	/**
	 * The Handler is created on the main thread with no explicit Looper, so its messages are
	 * handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_DOCFULLNO:
						// A reply that does not parse into a DocumentBean shows the service-error
						// toast and leaves the number empty.
						String jsonResult = (String)msg.obj;
						DocumentBean docBean = JSONUtils.parseObject(jsonResult, DocumentBean.class);
						if (docBean != null) {
							showData(docBean);
						}else {
							ToastUtil.makeText(TdcheckOrddocEditActivity.this, R.string.app_serviceReturnError);
						}
						break;
					case MESSAGE_DOC_SAVE:
						String json = (String)msg.obj;
						// An empty reply is reported as a service error, while a non-empty reply
						// that fails to parse is reported as a failed save.
						if (StringUtils.isNotEmpty(json)) {
							DocumentBean bean = JSONUtils.parseObject(json, DocumentBean.class);
							if (bean != null) {
								createPrintDialog(bean.getFileUuid());
							}else {
								ToastUtil.makeText(TdcheckOrddocEditActivity.this, R.string.toas_save_fail);
							}
						}
						else {
							ToastUtil.makeText(TdcheckOrddocEditActivity.this, R.string.app_serviceReturnError);
						}
						break;
				}
			}
		};
	}

	/**
	 *  UI显示
	 * @param docBean void
	 */
	private void showData(DocumentBean docBean) {
		tv_docFullNo.setText(docBean.getDocFullNo());
		// The short number and remark1 are kept so that commitData can send them back with the
		// full number.
		mDocNo = docBean.getDocNo();
		mRemark1 = docBean.getRemark1();
	}
	
	/**
	 *  创建options menu菜单
	 * @param menu
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return true;
	}

	/**
	 *  创建菜单监听事件
	 * @param item
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks the save item as handled; any other item is left to the base class.
		boolean flag = true ; 
		if (R.id.menu_save == item.getItemId()) {// 保存
			commitData();
		}else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	/**
	 *  保存操作
	 */
	private void commitData() {
		// 检查前提条件
		String checkuuid = mCheckUuid;
		// Each check shows its own toast and stops at the first failure, so at most one message
		// appears per attempt.
		if (StringUtils.isEmpty(checkuuid)){
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_checkuuid_empty);
			return;
		}
		// Empty strings are sent when the number fetch did not supply these values.
		String docNo = "";
		String remark1 = "";
		if (StringUtils.isNotEmpty(mDocNo)) {
			docNo = mDocNo; 
		}
		if (StringUtils.isNotEmpty(mRemark1)) {
			remark1 = mRemark1;
		}
		
		// The full number is set only by showData, so a save needs the number fetch to have
		// succeeded first.
		String docFullNo = tv_docFullNo.getText().toString().trim();
		if (StringUtils.isEmpty(docFullNo)) {
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_docFullNo_empty);
			return;
		}
		// Dates are read from the tags in yyyyMMdd, not from the displayed yyyy-MM-dd text.
		String rectDeadline = tv_rectDeadline.getTag().toString();
		if (StringUtils.isEmpty(rectDeadline)) {
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_rectDeadline_empty);
			return;
		}
		String issuedDate = tv_issuedDate.getTag().toString();
		if (StringUtils.isEmpty(issuedDate)) {
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_issuedDate_empty);
			return;
		}
		String reviewDeadline = tv_reviewDeadline.getTag().toString();
		if (StringUtils.isEmpty(reviewDeadline)) {
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_reviewDeadline_empty);
			return;
		}
		
		String hdDesc = et_hdDesc.getText().toString().trim();
		if (StringUtils.isEmpty(hdDesc)) {
			ToastUtil.makeText(this, R.string.tdcheck_orddocedit_hdDesc_empty);
			return;
		}
		
		DocumentBean docBean = new DocumentBean();
		docBean.setCheckUuid(mCheckUuid);
		docBean.setDocNo(docNo);
		docBean.setRemark1(remark1);
		docBean.setDocFullNo(docFullNo);
		docBean.setRectDeadline(rectDeadline);
		docBean.setReviewDeadline(reviewDeadline);
		docBean.setHdDesc(hdDesc);
		// Marks the document with the order type code from SysParams; remark3 carries the
		// comma-joined hazard uuids built in initData.
		docBean.setDocTypeCode(SysParams.doc_ord.getCode());
		docBean.setRemark3(mHduuids);
		docBean.setIssuedDate(issuedDate);
		docBean.setEntUuid(mEntUuid);
		// 上传操作
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		// The server's reply returns to mHandler as MESSAGE_DOC_SAVE.
		AsyncTdcheckOrddocUpdate asyncCheckZl = new AsyncTdcheckOrddocUpdate(this, mDialog, mHandler, MESSAGE_DOC_SAVE, docBean);
		asyncCheckZl.execute();
	}
	
	/**
	 *  监听事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Hides the keyboard of the description field before a date picker opens over it.
		ActivityUtils.hideInputMethodByEditText(this, et_hdDesc);
		switch (v.getId()) {
			case R.id.rl_rectDeadline: //整改期限
				String rectDeadline = tv_rectDeadline.getTag().toString();
				// The current tag value and its format seed the picker, which works on
				// tv_rectDeadline.
				selectTime.selectTime(rectDeadline, "yyyyMMdd", tv_rectDeadline, DateType.TYPE_YMD);
				break;
			case R.id.rl_issuedDate: //填发日期
				String issuedDate = tv_issuedDate.getTag().toString();
				selectTime.selectTime(issuedDate, "yyyyMMdd", tv_issuedDate, DateType.TYPE_YMD);
				break;
			case R.id.rl_reviewDeadline: //复查期限
				String reviewDeadline = tv_reviewDeadline.getTag().toString();
				selectTime.selectTime(reviewDeadline, "yyyyMMdd", tv_reviewDeadline, DateType.TYPE_YMD);
				break;
		}
	}
	
	/**
	 *  创建打印文件弹出框
	 * @param fileuuid void
	 */
	private void createPrintDialog(final String fileuuid) {
		try {
			//打印文件
			AlertDialog.Builder  drawDialog  =  new  AlertDialog.Builder(this).setMessage(getString(R.string.app_print_doc)); 
	        drawDialog.setTitle(R.string.app_dialog_title);
	        drawDialog.setPositiveButton(R.string.app_print_ok, new  DialogInterface.OnClickListener() { 
	            public  void  onClick(DialogInterface dialog,  int  which) {
	            	setResult(RESULT_OK);
                    // finish only schedules the close, so the code below still runs and starts the
                    // next screen.
                    finish(); 
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("checkuuid", mCheckUuid);
                    bundle.putSerializable("checkbean", mCheckBean);
                    // The list screen receives the same check uuid and CheckBean that this screen
                    // was given.
                    IntentUtils.startActivity(TdcheckOrddocEditActivity.this, TdcheckDoclistActivity.class, bundle);
	            } 
	        }); 
	        drawDialog.setNegativeButton(R.string.app_print_cancel, new  DialogInterface.OnClickListener() {  
	            public  void  onClick(DialogInterface dialog,  int  which) {
	            	setResult(RESULT_OK);
	                finish();  
	            } 
	        }); 
	        // Made non-cancelable so the user must press one of the two buttons.
	        drawDialog.setCancelable( false).show(); 
		} catch (Exception e) {
			// An exception while building or showing the dialog is only printed, and the screen
			// stays open.
			e.printStackTrace();
		}
	}
}
