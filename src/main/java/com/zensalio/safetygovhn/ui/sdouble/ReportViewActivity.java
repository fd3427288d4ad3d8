/*
 * Shows counts of new risks and new hazards for today, this week and this month, either for no
 * chosen enterprise or for one chosen by name, and lets the user download that report as a file.
 * onCreate builds the views, then the Handler, then starts AsyncReportView, whose JSON reply comes
 * back through the Handler as MESSAGE_VIEW and is parsed into mReportBean and shown. A name search
 * opens ReportEntListActivity for a result, and the chosen EnterpriseBean and its id in mEntid
 * drive the next fetch and the report text. The download builds a query URL from the current
 * counts and returns the saved file path through the same Handler.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.AsyncFileDownLoadUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncReportView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.ReportBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 双重预防报告详细
 * 
 */
public class ReportViewActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/** 查询企业请求码 **/
	private static final int REQUEST_SEARCH = 200 + 1;

	// --指引声明常量 --
	public static final int MESSAGE_VIEW = 100 + 1;
	
	/**
	 * Enterprise id sent with each report request. It starts empty, is set from a search result,
	 * and is cleared again when a search is made with a blank name.
	 */
	private String mEntid="";
	
	private View rootView;

	private Dialog mDialog;

	//**标题**
	private TextView tv_title;
	
	//**内容**
	private TextView tv_content;
	
	//**日期**
	private TextView tv_date;

	//**查询企业名称**
	private EditText search_title;

	//**查询*
	private Button btn_search;
	
	//**下载报告**
	private Button btn_report;
	
	//报告
	private ReportBean mReportBean;
	
	/**
	 * Enterprise picked in ReportEntListActivity. Its name appears in the report text and the
	 * download URL only while mEntid is also non-empty, so a stale value left here after a blank
	 * search is ignored.
	 */
	private EnterpriseBean mBean;
	
	/**
	 * Created once in initView and reused by every download.
	 */
	private AsyncFileDownLoadUtils downLoadUtils;
	private Handler mHandler;
	
	private long size = 5 * 1024; 
	
	/**
	 * Appended to Constant.HOST to form the download address.
	 */
	private String URL = "/gov/report.action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.report_view_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_report_view, null);
		setContentView(rootView);
		initView();
		// initHandler must run before initData, because AsyncReportView receives mHandler when it
		// is constructed and would otherwise be given null.
		initHandler();
		initData();
	}

	private void initView() {
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_content = (TextView) rootView.findViewById(R.id.tv_content);
		tv_date = (TextView) rootView.findViewById(R.id.tv_date);
		search_title = (EditText) rootView.findViewById(R.id.search_title);
		btn_report = (Button) rootView.findViewById(R.id.btn_report);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		btn_report.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
		// The date is read once, when the activity is created, and put into the report_date format
		// string. It is not refreshed afterwards.
		String today = DateUtils.getCurrentDateFormat("yyyy-MM-dd");
		tv_date.setText(String.format(getString(R.string.report_date), today));
		
		downLoadUtils = new AsyncFileDownLoadUtils(this);
		// deleteCacheDirByDay is called once per creation, before any download can start.
		downLoadUtils.deleteCacheDirByDay();
	}
	
	private void initHandler() {
		// 初始化消息接收器
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Result of a download. A non-empty path in msg.obj means the file was saved, and
				// a null or empty path is shown as a download error.
				case 100:
					// 下载完成，接收文件路径
					String path = (String) msg.obj;
					if (StringUtils.isEmpty(path)) {
						ToastUtil.makeText(ReportViewActivity.this,
								R.string.filedownload_filedown_error);
					} else {
						DialogUtils.showDialog(ReportViewActivity.this,
								"文件已保存至/topinfo/file/目录下");
					}
					break;
				case MESSAGE_VIEW:
					// 查看成功，接收结果
					String result = (String) msg.obj;
					// Only a successful parse replaces mReportBean, so a failed reload keeps the
					// earlier report available for download.
					ReportBean bean = JSONUtils.parseObject(result,ReportBean.class);
					if(bean!=null){
						mReportBean = bean;
						showData(bean);
					}else{
						// 请求数据异常
						ToastUtil.makeText(ReportViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}

		};
	}

	private void initData() {
		// Without a network only a toast is shown, and any report already on screen stays.
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(
					this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The reply comes back on mHandler with what set to MESSAGE_VIEW (101). On the first
			// call mEntid is still empty.
			AsyncReportView asyncNoticeView = new AsyncReportView(this, mHandler, MESSAGE_VIEW,
					mDialog, mEntid);
			asyncNoticeView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_serviceError);
		}
	}

	private void showData(ReportBean bean) {
		tv_title.setText("双重预防巡查报告");
		// Both checks are needed. After a blank search, mEntid is cleared but mBean still holds
		// the old enterprise, and this test keeps that name out of the text.
		if (StringUtils.isNotEmpty(mEntid) && mBean != null) {
			tv_content.setText("根据双重系统企业上报数据分析，" + mBean.getEntName() + "今日新增风险"
					+ bean.getTodayRiskNum() + "个，新增隐患" + bean.getTodayHdNum()
					+ "个。本周新增风险" + bean.getWeakRiskNum() + "个，新增隐患"
					+ bean.getWeakHdNum() + "个。本月新增风险"
					+ bean.getMonthRiskNum() + "个，新增隐患" + bean.getMonthHdNum()
					+ "个。");
		} else {
			tv_content.setText("根据双重系统企业上报数据分析，今日新增风险"
					+ bean.getTodayRiskNum() + "个，新增隐患" + bean.getTodayHdNum()
					+ "个。本周新增风险" + bean.getWeakRiskNum() + "个，新增隐患"
					+ bean.getWeakHdNum() + "个。本月新增风险"
					+ bean.getMonthRiskNum() + "个，新增隐患" + bean.getMonthHdNum()
					+ "个。");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_report:
			// Ignored until a report has been parsed, because the download URL is built from
			// mReportBean's counts.
			if(mReportBean != null)
			{
				dowmloadfile();
			}
			break;
		case R.id.btn_search:
			String entname = search_title.getText().toString();
			Bundle bundle = new Bundle();
			bundle.putString("bundle_entname", entname);
			// A non-empty name opens the enterprise list with REQUEST_SEARCH and the typed text
			// under "bundle_entname". The fetch then happens in onActivityResult.
			if(StringUtils.isNotEmpty(entname)){
				IntentUtils.startActivityForResult(this, ReportEntListActivity.class,
						REQUEST_SEARCH, bundle);
			}else{
				// A blank search drops the enterprise filter and reloads the report straight away.
				mEntid = "";
				initData();
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 点击选中
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_SEARCH:
				// Only a RESULT_OK reply to REQUEST_SEARCH with data present changes the filter. A
				// cancelled pick leaves the current report as it is.
				if (data != null) {
					// 拿到传递数据
					mBean = (EnterpriseBean) data.getExtras().getSerializable(
							"bundle_entbean");
					mEntid = mBean.getEntUuid();
					initData();
				}
				break;
			default:
				break;
			}
		}
	}
	
	//声明下载文件，保存参数，开始下载
	private void dowmloadfile(){
		StringBuffer url = new StringBuffer();
		url.append(Constant.HOST);
		url.append(URL);
		url.append("?todayRiskNum=").append(mReportBean.getTodayRiskNum())
		.append("&todayHdNum=").append(mReportBean.getTodayHdNum())
		.append("&weakRiskNum=").append(mReportBean.getWeakRiskNum())
		.append("&weakHdNum=").append(mReportBean.getWeakHdNum())
		.append("&monthRiskNum=").append(mReportBean.getMonthRiskNum())
		.append("&monthHdNum=").append(mReportBean.getMonthHdNum());
		// Example: counts 1,2,3,4,5,6 with no enterprise give HOST +
		// "/gov/report.action?todayRiskNum=1&todayHdNum=2&weakRiskNum=3&weakHdNum=4&monthRiskNum=5&monthHdNum=6&entName=".
		// A chosen name is URI-encoded before it is appended.
		if(StringUtils.isNotEmpty(mEntid) && mBean != null)
			url.append("&entName=").append(Uri.encode(mBean.getEntName()));
		else
			url.append("&entName=").append("");
		ProgressDialog dialog = ProgressDialogUtils.showProgressDialog(this,
				R.string.progress_title, R.string.progress_message);
		downLoadUtils.download(mHandler, url.toString(), dialog);
	}
	
}
