/*
 * A form fragment for recording a review of one document. onCreate inflates the view once, wires
 * the time, result and person pickers, reads the arguments, then starts AsyncRwdocGetrwdocno. Its
 * JSON reply arrives on mHandler as MESSAGE_DOCFULLNO and pre-fills today's date and the check
 * person. Each picked value is kept as a code in the view's tag, with readable text beside it. The
 * finish menu item runs commitData, which validates the fields and starts AsyncRwdocRwdocAdd. The
 * MESSAGE_DOC_SAVE reply opens a dialog that always ends the host activity with RESULT_OK,
 * optionally opening the preview first.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocGetrwdocno;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocRwdocAdd;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.DocReviewBean;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 复核
 */
public class RwdocRwdocEditFragment extends Fragment implements View.OnClickListener {

    // handler
    private static final int MESSAGE_DOCFULLNO = 100;
    /**
     * The two what-codes tell mHandler which async task produced a message; REQUEST_USERSELECT is
     * the request code that onActivityResult matches for the person picker.
     */
    private static final int MESSAGE_DOC_SAVE  = 101;
    
    // 人员
    private static final int REQUEST_USERSELECT= 200;
    
    
    // 根View
    private View rootView;
    
    // 文书号
    private TextView tv_docFullNo;
    
    // 复核时间
    private RelativeLayout rl_rwTime;
    /**
     * The tag holds the review date as yyyyMMdd, which commitData and the time picker read; the
     * text holds the display form yyyy-MM-dd.
     */
    private TextView tv_rwTime;
    
    // 复核结果
    private RelativeLayout rl_rwReslt;
    /**
     * commitData reads the result code from this view's tag, not its text; the tag starts as an
     * empty string until a value is picked.
     */
    private TextView tv_rwReslt;
    
    // 复核人员
    private RelativeLayout rl_rwPerson;
    /**
     * The tag carries the person code and the text carries the name, and both are copied into the
     * saved bean.
     */
    private TextView tv_rwPerson;
    
    // 复核说明
    private EditText et_rwDesc;
    
    // UUID
    private String mDocUuid;
    // 文书号
    private String mRemark1;
    // 检查类型
    private String mDocTypeCode;
    
    /**
     * Created in initHandler during onCreate, so messages from both tasks are handled on the main
     * thread and can touch the views directly.
     */
    private Handler mHandler;
    /**
     * A new progress dialog is shown for each request and handed to the task that serves it,
     * replacing the previous reference.
     */
    private Dialog mDialog;
    
    private SelectTime mSelectTime;
    private WhellSelect mWhellSelect;
    private ExpandSelect mExpandSelect;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is built once here rather than in onCreateView, so the field references
        // and the picked tags outlive view recreation.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rwdoc_rwdoc_edit, null);
        setHasOptionsMenu(true);
        
        // initHandler and initBundle must run before initData, because initData hands mHandler and
        // mRemark1 to the number task; showData later needs the views from initView.
        initView();
        initHandler();
        initBundle();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared here; the dialog itself is left to the async tasks.
        mDialog = null;
    }
    
    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData(){
        
        // Without a network the number task never runs, so the time and person tags stay empty and
        // the user must pick them before committing.
        if (NetworkUtils.checkNetState(getActivity())) {
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title,R.string.progress_message);
            
            // 获取编号
            AsyncRwdocGetrwdocno task = new AsyncRwdocGetrwdocno(getActivity(), mDialog, mHandler, MESSAGE_DOCFULLNO,mRemark1);
            // The task's reply is posted to mHandler with MESSAGE_DOCFULLNO and handled there.
            task.execute();
            
        } else {
            ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
        }
    }
    
    /**
     * @Title: initBundle
     * @Description: 初始化Bundle
     */
    private void initBundle(){
        // Missing keys fall back to empty strings; if there are no arguments at all, the three
        // fields stay null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mDocUuid    = bundle.getString("docuuid","");
            mRemark1    = bundle.getString("remark1","");
            mDocTypeCode= bundle.getString("doctype","");
        }
    }
    
    /**
     * @Title: initView
     * @Description: 初始化控件
     */
    private void initView() {
        
        tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
        
        rl_rwTime = (RelativeLayout) rootView.findViewById(R.id.rl_rwTime);
        tv_rwTime = (TextView) rootView.findViewById(R.id.tv_rwTime);
        rl_rwTime.setOnClickListener(this);
        
        rl_rwReslt= (RelativeLayout) rootView.findViewById(R.id.rl_rwReslt);
        tv_rwReslt = (TextView) rootView.findViewById(R.id.tv_rwReslt);
        rl_rwReslt.setOnClickListener(this);
        
        rl_rwPerson = (RelativeLayout) rootView.findViewById(R.id.rl_rwPerson);
        tv_rwPerson= (TextView) rootView.findViewById(R.id.tv_rwPerson);
        rl_rwPerson.setOnClickListener(this);
        
        et_rwDesc = (EditText) rootView.findViewById(R.id.et_rwDesc);
        
        mSelectTime = new SelectTime(getActivity());
        mWhellSelect = new WhellSelect(getActivity(), this, rootView);
        mExpandSelect = new ExpandSelect(getActivity(), this);
        
        // Empty-string tags mean getTag().toString() in commitData and onClick never meets a null
        // tag, and the isEmpty checks can spot unpicked fields.
        tv_rwReslt.setTag("");
        tv_rwTime.setTag("");
        tv_rwPerson.setTag("");
    }
    
    /**
     * @Title: createPrintDialog
     * @Description: 创建打印选择对话框
     */
    private void createPrintDialog(final String rwid) {
        // Both buttons set RESULT_OK and finish the host activity. Only the positive one also
        // opens RwdocRwdocViewTabActivity with the review id, document id and type. The dialog is
        // not cancelable, so one button must be chosen.
        try {
        	
        	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.app_print_doc));
        	
        	builder.setTitle(R.string.app_dialog_title);
        	builder.setPositiveButton(R.string.app_print_ok, 
        		new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// finish() is called before the preview is started from the same Activity,
						// so leaving the preview does not return to this edit screen.
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
						
						// 打开预览界面
				        Bundle bundle = new Bundle();
				        bundle.putString("docrwuuid", rwid);
				        bundle.putString("docuuid", mDocUuid);
				        bundle.putString("doctype",mDocTypeCode);
				        IntentUtils.startActivity(getActivity(), RwdocRwdocViewTabActivity.class, bundle);
					}
				});
        	
        	builder.setNegativeButton(R.string.app_print_cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			});
        	
        	builder.setCancelable(false).show();
        	
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * Checks the fields in a fixed order: document id, time, time not before today, result,
     * person, description. The first failure shows its toast and stops; only when all pass is the
     * bean built and sent.
     */
    private void commitData() {
    	if(StringUtils.isEmpty(mDocUuid)){
            ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_docuuid_empty);
        }else{
            String rwTime = tv_rwTime.getTag().toString();
            
            if(StringUtils.isEmpty(rwTime)){
                ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_rwTime_empty);
            }else{
                
                // Both sides are compared in yyyyMMdd form, so only the calendar day counts. A
                // result of -1 is taken to mean the picked day is before today, while today or a
                // later day passes.
                String todayTime = DateUtils.getCurrentDateFormat("yyyyMMdd");
                int cmp = DateUtils.compareDate(rwTime,todayTime,"yyyyMMdd");
                                
                if(cmp == -1){
                    ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_compareRwTime);
                }else{
                    String rwResltCode = tv_rwReslt.getTag().toString();
                   
                    if(StringUtils.isEmpty(rwResltCode)){
                        ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_rwReslt_empty);
                    }else{
                        String rwPersonCode = tv_rwPerson.getTag().toString();
                        String rwPersonName = tv_rwPerson.getText().toString();
                        
                        if(StringUtils.isEmpty(rwPersonCode)){
                            ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_rwPerson_empty);
                        }else{
                            String rwDesc = et_rwDesc.getText().toString().trim();
                            
                            if(StringUtils.isEmpty(rwDesc)){
                                ToastUtil.makeText(getActivity(), R.string.rwdoc_rwdocedit_rwDesc_empty);
                            }else{
                                
                                // Each submit creates a fresh review UUID. The document number and
                                // remark1 fields are sent as empty strings.
                                DocReviewBean bean = new DocReviewBean();
                                
                                // UUID 
                                bean.setReviewUuid(UUIDGenerator.create());
                                
                                bean.setDocUuid(mDocUuid);
                                
                                bean.setDocNo("");
                                bean.setRemark1("");
                                bean.setDocFullNo("");
                                
                                bean.setRwTime(rwTime);
                                bean.setRwResltCode(rwResltCode);
                                bean.setRwPersonCode(rwPersonCode);
                                bean.setRwPersonName(rwPersonName);
                                bean.setRwDesc(rwDesc);
                                bean.setDocTypeCode(mDocTypeCode);
                                
                                // The dialog is passed into the save task; the saved bean's reply
                                // comes back on mHandler as MESSAGE_DOC_SAVE.
                                mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),R.string.progress_title,R.string.progress_message);
                                
                                // 保存
                                AsyncRwdocRwdocAdd task = new AsyncRwdocRwdocAdd(getActivity(), mDialog, mHandler, MESSAGE_DOC_SAVE,bean);
                                task.execute();
                            }
                            
                        }
                    }
                } 
            }
            
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu_finish item from this menu is the only path into commitData.
        inflater.inflate(R.menu.menu_finish, menu);
        return;
    }
    
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                // 完成
                commitData();
                break;
        }
        // The superclass result is returned even after menu_finish has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Because rootView is reused, it may still be attached to an earlier container. Adding a
        // view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if(perentView != null){
            perentView.removeView(rootView);
        }
        return rootView;
    }
    
    /**
     * @Title: initHandler
     * @Description: 初始化Handler
     */
    private void initHandler() {
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_DOCFULLNO:
                        // msg.obj is the raw JSON reply. A null parse result is treated as a bad
                        // service reply and only shows a toast.
                        String rs = (String)msg.obj;
                        CheckBean bean = JSONUtils.parseObject(rs, CheckBean.class);
                        if(bean != null){
                            
                            // 填充数据
                            showData(bean);
                            
                        }else{
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                        
                    case MESSAGE_DOC_SAVE:
                    	String resultData = (String) msg.obj;
                    	// The review UUID handed to the preview is taken from the server's reply,
                    	// not from the bean built in commitData.
                    	DocReviewBean docReviewBean = JSONUtils.parseObject(resultData, DocReviewBean.class);
                    	if (docReviewBean != null) {
                    		String rwid = docReviewBean.getReviewUuid();
                    		createPrintDialog(rwid);
                    	}else{
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                    	break;
                }
            }
        };
    }
    
    /**
     * @Title: showData
     * @Description: 数据展示
     */
    protected void showData(CheckBean bean) {
        // 复核时间
        String rwTime = DateUtils.getCurrentDateFormat("yyyyMMdd");
        // The review date always starts as today, stored as yyyyMMdd in the tag and shown as
        // yyyy-MM-dd.
        tv_rwTime.setTag(rwTime);
        tv_rwTime.setText(DateUtils.formatDate(rwTime, "yyyyMMdd", "yyyy-MM-dd"));
        
        // 复核人
        String rwPersonCode = bean.getCheckPsnId();
        String rwPersonName = bean.getCheckPsnName();
        // If the check bean has no person id, the person tag stays empty and commitData blocks
        // until someone is picked.
        if(StringUtils.isNotEmpty(rwPersonCode)){
            tv_rwPerson.setTag(rwPersonCode);
            tv_rwPerson.setText(rwPersonName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply for REQUEST_USERSELECT with data is used. It copies the chosen
        // user code into the tag and the name into the text, the same pair commitData validates.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case REQUEST_USERSELECT:
                if (null != data) {
                    String deptCode = data.getStringExtra("bundle_user_deptcode");
                    String deptName = data.getStringExtra("bundle_dept_name");
                    String rwPersonCode = data.getStringExtra("bundle_user_code");
                    String rwPersoneName= data.getStringExtra("bundle_user_name");
                    
                    tv_rwPerson.setTag(rwPersonCode);
                    tv_rwPerson.setText(rwPersoneName);
                }
                break;
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        
        // The keyboard opened for the description field is hidden before any picker opens.
        ActivityUtils.hideInputMethodByEditText(getActivity(), et_rwDesc);
        
        switch (v.getId()) {
        
            case R.id.rl_rwReslt:
                // 复核结果
                String rwResltCode = (String) tv_rwReslt.getTag();
                // The current result code and the target view are handed to the wheel picker, so
                // the choice is shown in tv_rwReslt.
                mWhellSelect.selectLocalParam(SysParams.rwreslt.getCode(), rwResltCode, tv_rwReslt);
                break;
                
            case R.id.rl_rwTime:
                String rwTime = tv_rwTime.getTag().toString();
                // The picker receives the current yyyyMMdd tag value and that format, and day-only
                // mode, for tv_rwTime.
                mSelectTime.selectTime(rwTime, "yyyyMMdd", tv_rwTime, DateType.TYPE_YMD);
                break;
                
            case R.id.rl_rwPerson:
                // 复核人员
                String rwPersonCode = tv_rwPerson.getTag().toString();
                String rwPersonName = tv_rwPerson.getText().toString().trim();
                // The picker is started for REQUEST_USERSELECT with the current code and name, and
                // its result comes back through onActivityResult.
                mExpandSelect.expandSelectMultiUserOnline(rwPersonCode, rwPersonName, "", "", true, REQUEST_USERSELECT, false);
                break;
        }
        
    }
}
