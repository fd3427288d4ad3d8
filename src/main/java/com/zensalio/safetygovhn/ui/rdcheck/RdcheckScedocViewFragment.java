/*
 * Loads one document by the "docuuid" argument and shows its number, review flag, optional review
 * deadline, issue date, the illegal acts and hazards, the violated provisions and the on-site
 * execution status, with a print menu item. onCreate runs initView, initHandler, initBundle and
 * initData in that order, because showData needs the views, and the task needs mHandler and
 * mDocUuid when it is built. AsyncRdcheckScedocView is given mHandler and MESSAGE_DOC_VIEW. The
 * handler expects a JSON string in msg.obj, parses it into a DocumentBean and passes it to
 * showData. showData decides from the review flag whether the deadline row is shown, and stores
 * fileUuid for printing.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckScedocView;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.SysParams;

public class RdcheckScedocViewFragment extends Fragment {
	/**
	 * Message code shared by the task and handleMessage; changing one side alone means replies are
	 * ignored.
	 */
	private static final int MESSAGE_DOC_VIEW=100;//文书详情
	
	private View rootView;
	private String mDocUuid;//文书UUID
	private TextView tv_docFullNo;
	private TextView tv_reviewDeadline;
	/**
	 * Container row for the review deadline. showData shows or hides the whole row, not only its
	 * text.
	 */
	private RelativeLayout rl_reviewDeadline;
	private TextView tv_issuedDate;
	private TextView tv_isreview;
	private EditText et_illActAndHd;
	private EditText et_legalProvision;
	private EditText et_fieldExecutions;
	
	private Handler mHandler;
	private Dialog mDialog;
	
	/**
	 * Null until showData runs, so a print request before loading passes null to
	 * FileCommon.docPrint.
	 */
	private String fileUuid;//文件UUID
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rdcheck_scedoc_view, null);
		// Without this, onCreateOptionsMenu is not called and the print item never appears.
		setHasOptionsMenu(true);
	    initView();
	    initHandler();
	    initBundle();
	    initData();
	}
	
	@Override  
    public void onDestroy() {  
        super.onDestroy();  
        // Clears the fragment's own reference to the progress dialog when the fragment is
        // destroyed.
        mDialog=null;
    }
	
	/**
	 * 请求获取文书详情
	 */
	private void initData() {
		//网络判断
		if(NetworkUtils.checkNetState(getActivity())){
			//进度条显示
			mDialog=ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			
			// mDocUuid is null here if no arguments were set, or "" if the bundle lacked
			// "docuuid".
			AsyncRdcheckScedocView mAsyncRdcheckScedocView = new AsyncRdcheckScedocView(getActivity(), mHandler,mDialog, MESSAGE_DOC_VIEW, mDocUuid);
			mAsyncRdcheckScedocView.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}	
	
	/**
	 * 初始化Bundle
	 */
	private void initBundle() {
	    Bundle bundle = getArguments();
        if(bundle != null){
        	// The caller must supply the document id under this exact key.
        	mDocUuid=bundle.getString("docuuid","");
        }
	}
	
	/**
	 * 初始化页面详情
	 */
	private void initView() {
		tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);//文书文号
		
		tv_reviewDeadline = (TextView) rootView.findViewById(R.id.tv_reviewDeadline);//复查期限
		
		rl_reviewDeadline= (RelativeLayout) rootView.findViewById(R.id.rl_reviewDeadline);
		
		tv_issuedDate = (TextView) rootView.findViewById(R.id.tv_issuedDate);//签发时间
		
		tv_isreview = (TextView) rootView.findViewById(R.id.tv_isreview);//是否复查
		//非法行为和隐患
		et_illActAndHd = (EditText) rootView.findViewById(R.id.et_illActAndHd);
		//违反法律法规
		et_legalProvision = (EditText) rootView.findViewById(R.id.et_legalProvision);
		//现场处置执行情况
		et_fieldExecutions = (EditText) rootView.findViewById(R.id.et_fieldExecutions);
	}
	
	/**
	 * 初始化handler
	 */
	private void initHandler() {
		// Created without a Looper, so it runs on the thread that called onCreate, the main
		// thread, where view updates are allowed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MESSAGE_DOC_VIEW:
						String result = (String) msg.obj;
						DocumentBean bean = JSONUtils.parseObject(
								result, DocumentBean.class);
						// A null result from parseObject leaves the views untouched and shows the
						// service-error toast.
						if (bean != null) {
							// 显示
							showData(bean);
						} else {
							ToastUtil.makeText(getActivity(),
									R.string.app_serviceReturnError);
						}
					break;
				}
			}
		};
	}
	
	/**
	 * 显示数据到页面上
	 * @param bean 文书详情
	 */
	private void showData(DocumentBean bean) {
		//文书编号
		tv_docFullNo.setText(bean.getDocFullNo());
		
		//显示是否复查
		tv_isreview.setText(bean.getRemark1());
		// Remark1 holds the review flag as display text and is compared with the name of
		// SysParams.yes. Only an exact match shows the deadline row and fills it. Any other value,
		// including null, hides the row, so no empty deadline is displayed.
		if(SysParams.yes.getName().equals(bean.getRemark1())){//需要复查
			rl_reviewDeadline.setVisibility(View.VISIBLE);
			String reviewDeadline = bean.getReviewDeadline();
			// Reformats yyyyMMdd to yyyy-MM-dd; for example, 20170505 is shown as 2017-05-05.
			reviewDeadline=DateUtils.formatDate(reviewDeadline, "yyyyMMdd", "yyyy-MM-dd");
			tv_reviewDeadline.setText(reviewDeadline);
		}else{//不需要复查
			rl_reviewDeadline.setVisibility(View.GONE);
		}
		
		//显示签发时间
		String issuedDate = bean.getIssuedDate();
		// The issue date is always shown, with the same yyyyMMdd to yyyy-MM-dd conversion.
		issuedDate=DateUtils.formatDate(issuedDate, "yyyyMMdd", "yyyy-MM-dd");
		tv_issuedDate.setText(issuedDate);
	
		//显示非法行为和隐患
		et_illActAndHd.setText(bean.getIllActAndHd());
		//显示违反法律法规
		et_legalProvision.setText(bean.getLegalProvision());
		//现场处置执行情况
		et_fieldExecutions.setText(bean.getFieldExecutions());
		
		//获取文件UUID
		fileUuid=bean.getFileUuid();
	}
   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view outlives each rebuilt view, so it is removed from its old parent before
        // being returned.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
        	perentView.removeView(rootView);
        }
        return rootView;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);
    	// Adds the print item defined in menu_print.
    	inflater.inflate(R.menu.menu_print, menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_print:// 打印事件
			// Prints using the fileUuid that showData stored from the loaded document.
			FileCommon.docPrint(getActivity(), fileUuid);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
