/*
 * Hosts two tabs for one task order. The first tab shows a document view chosen by document type,
 * and the second shows RwdocRwdocViewFragment. The intent extras decide the first tab's fragment
 * class and supply the task UUID. The print menu item fetches the task again with
 * AsyncRwdocRwdocView. The Handler parses that reply as DocumentBean and prints its file UUID
 * through FileCommon. Tab labels come from tabwidgetTags, indexed in step with tabFragments.
 */
package com.zensalio.safetygovhn.ui.rwdoc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRwdocRwdocView;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.TabHostActivity;
import com.zensalio.safetygovhn.ui.common.CommonErrFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckOrddocViewFragment;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckScedocViewFragment;

/**
 * 任务单预览界面
 */
public class RwdocRwdocViewTabActivity extends TabHostActivity {
    /**消息 */
    private static final int MESSAGE_DOC_VIEW = 100;   //文书预览

    private Handler mHandler;
    /**
     * 选择栏标题
     */
    private int[] tabwidgetTags = {
            R.string.rwdoc_rwdocedit_doctitle,      
            R.string.rwdoc_rwdocview_title 
    };
    
    /**
     * Set from the docrwuuid extra in initBundle; while it is empty, the print item starts no
     * request.
     */
    private String mReviewId= "";  //任务单查看ID
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化Bundle
        initBundle();
        // tabFragments was already filled by initBundle just above, so it is ready if the base
        // class asks getTabFragment during this call.
        super.onCreate(savedInstanceState,R.layout.activity_common_tab);
        initHandler();
    }
    
    /**
     * 获取Bundle中携带的变量
     */
    private void initBundle() {
        // The extras are used without a null check, so this screen expects to be started with a
        // bundle.
        Bundle bundle = this.getIntent().getExtras();  //获取Bundle中信息
        String docTypeCode = bundle.getString("doctype","");  //工单类型
        mReviewId =  bundle.getString("docrwuuid","");  
        // The second tab is always the task view. The first is the scene check view, the order
        // check view, or CommonErrFragment when the type code matches neither.
        tabFragments = new Class[2];
        tabFragments[1] = RwdocRwdocViewFragment.class;
        //工单分类
        if(SysParams.doc_sce.getCode().equals(docTypeCode)){
           tabFragments[0] = RdcheckScedocViewFragment.class;  //现场检查
        }else if(SysParams.doc_ord.getCode().equals(docTypeCode)) {
           tabFragments[0] = RdcheckOrddocViewFragment.class;  //督促检查 
        }else {
            tabFragments[0] = CommonErrFragment.class;                 //错误
        }
    }

    /**
     * 获取页面TabaActivity的二级界面
     */
    protected Class<?>[] tabFragments;
    
    @Override
    protected Class<?>[] getTabFragment() {
        return tabFragments;
    }

    @Override
    protected int[] getTabwidgetTag() {
        return tabwidgetTags;
    }

    @Override
    protected View getTabItemView(int index) {
        View tabView = View.inflate(this, R.layout.tab_item_view, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
        textView.setText(tabwidgetTags[index]);
        return tabView;
    }

    @Override
    protected boolean isTitleChanged() {
        return true;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the review print menu; returning true makes the menu shown.
        getMenuInflater().inflate(R.menu.menu_reviewprint, menu);
        
        return true;
    }
    
    /**
     * 创建Handler用于结果返回
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_DOC_VIEW:
                        String result = (String) msg.obj;
                        // A reply that does not parse into DocumentBean shows the service error
                        // toast; otherwise its file UUID is sent to print.
                        DocumentBean bean = JSONUtils.parseObject(result, DocumentBean.class);
                        if(bean != null) 
                          FileCommon.docPrint(RwdocRwdocViewTabActivity.this,bean.getFileUuid());
                        else
                            ToastUtil.makeText(RwdocRwdocViewTabActivity.this, R.string.app_serviceReturnError);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (R.id.menu_reviewprint == itemId) {
            if(StringUtils.isNotEmpty(mReviewId)) {
                if(NetworkUtils.checkNetState(RwdocRwdocViewTabActivity.this)) {
                    // No progress dialog is passed for this fetch; the reply arrives at mHandler
                    // under MESSAGE_DOC_VIEW.
                    AsyncRwdocRwdocView asyncRwdocRwdocView = new AsyncRwdocRwdocView(RwdocRwdocViewTabActivity.this, null, mHandler, MESSAGE_DOC_VIEW,mReviewId);
                    asyncRwdocRwdocView.execute();
                } else {
                    ToastUtil.makeText(RwdocRwdocViewTabActivity.this, R.string.app_netnotexist);
                }
            }
            // The item counts as handled even when nothing was started because the UUID was empty
            // or there was no network.
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
