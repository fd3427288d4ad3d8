/*
 * Shows one task order fetched from the server and lets the user print its attachments. onCreate
 * inflates the view, creates the Handler and reads the task UUID from the arguments. When the
 * network is available, it then starts AsyncRwdocRwdocView with a progress dialog. The task posts
 * its JSON reply to the Handler under MESSAGE_RWDOC_VIEW. The Handler parses it into
 * DocReviewBean, fills the fields through showData and keeps the attachment group UUID that the
 * print menu item uses.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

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
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocRwdocView;
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.common.FileCommon;

/**
 * 任务单查看
 */
public class RwdocRwdocViewFragment extends Fragment {
    /* Handler常量 */
    private static final int MESSAGE_RWDOC_VIEW = 100;   //查询任务

	/**
	 * Inflated once in onCreate, before onCreateView runs, and that same view is returned every
	 * time onCreateView is called.
	 */
	private View rootView;
	
	
	
	/**
	 * Null until showData runs; the print menu item passes whatever value it holds at that moment.
	 */
	private String fileUuid;   //附件组UUID
	private String mReviewUuid;   //任务单UUID

	/**Handler */
	private Handler mHandler;
	/**等待对话框，用于异步请求 */
	private Dialog mDialog;
	
    /**控件 */
	private TextView tv_docFullNo;  //任务单编号
	private TextView tv_rwTime;     //任务日期
    private TextView tv_rwReslt;    //结果
    private TextView tv_rwPerson;   //人员
    private EditText et_rwDesc;     //描述
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwdoc_rwdoc_view, null);
		setHasOptionsMenu(true);
		/**初始化控件 */
		initView();
		
		// The Handler must exist before initData, because the async task is constructed with it;
		// initBundle must also run first so mReviewUuid is set.
		initHandler();
		
		initBundle();
		
		initData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drops the reference to the progress dialog when the fragment is destroyed.
		mDialog = null;
	}
	
    /**
     * 初始化数据
     */
	private void initData() {
		// No request is made when the UUID is empty, so the fields stay blank.
		if(StringUtils.isNotEmpty(mReviewUuid)) {
		    if(NetworkUtils.checkNetState(getActivity())) {        //网络可用
                    mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
                    AsyncRwdocRwdocView asyncRwdocRwdocView = new AsyncRwdocRwdocView(getActivity(), mDialog, mHandler,MESSAGE_RWDOC_VIEW,mReviewUuid);
                    asyncRwdocRwdocView.execute();
            } else {
                ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
            } 
		}
		
	}

    /**
     * 初始化Bundle
     */
	private void initBundle(){
	    Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key defaults to ""; with no arguments at all, the field stays null.
            mReviewUuid = bundle.getString("docrwuuid","");
        }
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
	    tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
	    tv_rwTime = (TextView) rootView.findViewById(R.id.tv_rwTime);
	    tv_rwReslt = (TextView) rootView.findViewById(R.id.tv_rwReslt);
	    tv_rwPerson = (TextView) rootView.findViewById(R.id.tv_rwPerson);
	    et_rwDesc = (EditText) rootView.findViewById(R.id.et_rwDesc);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.menu_print, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_print:	
	        FileCommon.docPrint(getActivity(),fileUuid);   //打印文档
			break;
		default :
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	    //fragment已经有parent的异常的解决方法  
        ViewGroup perentView = (ViewGroup) rootView.getParent();  
        if (perentView != null) {  
            perentView.removeView(rootView);  
        } 
		return rootView;
	}
	
	/**
     * 创建Handler用于接收返回的结果，具体执行为回调函数
     */
    private void initHandler() {
        
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    /**查询任务 */
                    case MESSAGE_RWDOC_VIEW:
                        String result = (String) msg.obj;
                        // A reply that JSONUtils cannot turn into a DocReviewBean gives null,
                        // which shows the service error toast and leaves the fields untouched.
                        DocReviewBean bean = JSONUtils.parseObject(result, DocReviewBean.class);
                        if(bean != null) 
                            showData(bean);
                        else
                        ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    protected void showData(DocReviewBean bean) {
        tv_docFullNo.setText(bean.getDocFullNo());
        // The stored date uses yyyyMMdd and is shown as yyyy-MM-dd, so eight digits become year,
        // month and day separated by hyphens.
        String rwTime = DateUtils.formatDate(bean.getRwTime(), "yyyyMMdd", "yyyy-MM-dd");
        tv_rwTime.setText(rwTime);
        tv_rwReslt.setText(bean.getRwResltName());
        tv_rwPerson.setText(bean.getRwPersonName());
        et_rwDesc.setText(bean.getRwDesc());
        fileUuid = bean.getFileUuid();
    }
}
