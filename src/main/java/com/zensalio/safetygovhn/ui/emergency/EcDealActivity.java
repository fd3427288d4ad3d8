/*
 * Lets the user record how an emergency event was handled by choosing a result code and entering
 * an opinion, then submits both to the server. onCreate inflates the layout, creates the handler,
 * binds the views and then reads the intent extras, which preset the result code shown in
 * tv_dealResultCode. The chosen code is kept in that view's tag, which the wheel selector is given
 * and which commitData reads. commitData validates the form, shows a progress dialog and starts
 * AsyncEcDeal with mHandler and MESSAGE_SAVE. The handler expects the server response as a String
 * in msg.obj, and on success it returns to EcListTabActivity.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcDeal;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 应急事件处置
 */
public class EcDealActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Message code handed to AsyncEcDeal; handleMessage only reacts to messages whose what equals
     * it.
     */
    private static final int 		MESSAGE_SAVE					= 100;

    private Handler					mHandler;

    private View					rootView;

    private RelativeLayout			rl_dealResultCode;

    /** 处置结果编码 */
    private TextView				tv_dealResultCode;

    /** 处置意见 */
    private EditText				et_dealDesc;

    private WhellSelect				mWhellSelect;

    /** 需要处理的事件编码 */
    private String 					mEcUuid;
    /**
     * Read from the "ecxbuuid" extra and passed to AsyncEcDeal unchanged.
     */
    private String 					mEcXbUuid;

    /** 是否为抄办 */
    private String 					mIscb;

    /** 处置结果类型 */
    private String 					mDealResultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.ec_deal_title); // 标题

        // Inflated by hand so initView can look up its children through rootView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_deal, null);
        setContentView(rootView);

        // initHandler runs before any submit can happen, so AsyncEcDeal never gets a null handler.
        initHandler();
        initView();
        // This must follow initView, because initBundle writes to tv_dealResultCode and would hit
        // a null view if it ran first.
        initBundle();
    }

    /**
     * 初始化bundle数据
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            // A missing key yields "", but with no extras at all these fields stay null and go to
            // AsyncEcDeal as null.
            mEcUuid = bundle.getString("ecuuid","");
            mEcXbUuid = bundle.getString("ecxbuuid","");
            mIscb = bundle.getString("iscb","");
            mDealResultCode = bundle.getString("dealresultcode","");

            // Any value other than the sign code, including "" from a missing extra, selects the
            // back code, e.g. an empty dealresultcode shows the back name.
            if (SysParams.ec_dealResultCodesign.getCode().equals(mDealResultCode)) {
                tv_dealResultCode.setTag(SysParams.ec_dealResultCodesign.getCode());
                tv_dealResultCode.setText(SysParams.ec_dealResultCodesign.getName());
            } else {
                tv_dealResultCode.setTag(SysParams.ec_dealResultCodeback.getCode());
                tv_dealResultCode.setText(SysParams.ec_dealResultCodeback.getName());
            }
        }
    }

    /**
     * 初始化消息管理器
     */
    private void initHandler() {
        // The handler is built in onCreate on the main thread, so the toasts and the activity
        // start below run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_SAVE: // 保存处理过程

                        String sResult = (String) msg.obj;
                        if (StringUtils.isNotEmpty(sResult)) {
                            JsonBean jsonBean = JSONUtils.parseJsonBean(sResult);
                            if (jsonBean.isSuccess()) {
                                // CLEAR_TOP closes the activities above an existing
                                // EcListTabActivity, so this screen leaves the back stack after a
                                // successful save.
                                int[] flags = new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK};
                                IntentUtils.startActivityAddFlags(EcDealActivity.this, EcListTabActivity.class, flags);
                            } else
                                ToastUtil.makeText(EcDealActivity.this, jsonBean.getMessage());
                        } else
                            ToastUtil.makeText(EcDealActivity.this, R.string.app_serviceReturnError);

                        break;
                }

            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_finish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the finish item as consumed, and every other item is passed to the
        // superclass.
        boolean flag = true;

        switch (item.getItemId()) {
            case R.id.menu_finish:
                commitData();
                break;
            default:
                flag = super.onOptionsItemSelected(item);

                break;

        }
        return flag;
    }

    /**
     * 初始化组件对象
     */
    private void initView() {
        tv_dealResultCode = (TextView) rootView.findViewById(R.id.tv_dealResultCode);
        // An empty tag means no code has been chosen yet, and commitData relies on a non-null tag
        // because it calls toString on it.
        tv_dealResultCode.setTag("");
        et_dealDesc = (EditText) rootView.findViewById(R.id.et_dealDesc);

        rl_dealResultCode = (RelativeLayout) rootView.findViewById(R.id.rl_dealResultCode);
        rl_dealResultCode.setOnClickListener(this);
        mWhellSelect = new WhellSelect(this, rootView);
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dealResultCode:
                String dealResultCode = (String) tv_dealResultCode.getTag();
                // The current tag is passed in as the preselected value.
                mWhellSelect.selectLocalParam(SysParams.ec_dealResultCode.getCode(), dealResultCode, tv_dealResultCode);
                break;

            default:
                break;
        }
    }

    /**
     * 提交数据到服务器
     */
    private void commitData() {
        // 检查表单有效性
        String sdealResultCode = tv_dealResultCode.getTag().toString();
        // No request is sent until a result code is chosen.
        if (StringUtils.isEmpty(sdealResultCode)) {
            ToastUtil.makeText(this, R.string.ec_deal_dealResultCode_empty);
            return;
        }

        // Trimmed so that an opinion made only of spaces counts as empty.
        String sdealDesc = et_dealDesc.getText().toString().trim();
        if (StringUtils.isEmpty(sdealDesc)) {
            ToastUtil.makeText(this, R.string.ec_deal_dealDesc_empty);
            return;
        }

        // The dialog is handed to the task, and this method does not dismiss it.
        Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
        AsyncEcDeal asyncEcDeal = new AsyncEcDeal(this, mDialog, mHandler, MESSAGE_SAVE, sdealResultCode, sdealDesc,
                mEcUuid, mEcXbUuid, mIscb);
        asyncEcDeal.execute();
    }


}
