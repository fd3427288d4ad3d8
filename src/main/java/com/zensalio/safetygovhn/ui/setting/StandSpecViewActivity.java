/*
 * Shows one standard specification fetched by its uuid and lets the user open its attachments.
 * onCreate binds the views, reads the uuid from the launching intent, builds the handler and then
 * starts AsyncStandSpecView with that handler and MESSAGE_VIEW. The handler parses the JSON string
 * in msg.obj into a StandSpecBean and fills the views. The attachment names and uuids are kept in
 * fields so a tap on the file-name text can pass them to FileCommon.multiFilesOpen. initHandler
 * must run before initData, because the task is given mHandler.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncStandSpecView;
import com.zensalio.safetygovhn.bean.StandSpecBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class StandSpecViewActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The message code the task is told to send; the handler's switch acts only on this value.
     */
    public static final int MESSAGE_VIEW = 0x65;

    private EditText et_content;
    private TextView tv_filenames;//附件
    private TextView tv_standspecname;

    private TextView tv_standspecno;
    private TextView tv_standspectypename;
    private TextView tv_sendtime;

    private View rootView;

    private Handler mHandler;

    private Dialog mDialog;
    private String mStandSpecUuid;
    /**
     * Both attachment fields stay empty until showData runs, so a tap before the data arrives
     * passes empty strings.
     */
    private String fileuuid = "";
    private String filenames = "";
    private void showData(StandSpecBean bean) {
        tv_standspecname.setText(bean.getStandSpecName());
        tv_standspecno.setText(bean.getStandSpecNo());
        tv_standspectypename.setText(bean.getStandSpecTypeName());
        String sendTime="";
        // Only a non-empty send time is reformatted, from eight digits in yyyyMMdd form to
        // yyyy-MM-dd with dashes; otherwise the field shows empty text.
        if(StringUtils.isNotEmpty(bean.getSendTime())){
        	sendTime = DateUtils.formatDate(bean.getSendTime(), "yyyyMMdd", "yyyy-MM-dd");
        }
        tv_sendtime.setText(sendTime);
        et_content.setText(bean.getContent());

        tv_filenames.setText(bean.getFileNames());
        // Stored for onClick, which needs the names and uuids together.
        filenames = bean.getFileNames();
        fileuuid = bean.getFileUuids();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_standspect_view, null);
        setContentView(rootView);
        setTitle(R.string.st_standSpec_title);
        initView();
        initBundle();
        initHandler();
        initData();
    }

    private void initView() {
        tv_standspecname = (TextView) rootView.findViewById(R.id.tv_standspecname);
        tv_standspecno = (TextView) rootView.findViewById(R.id.tv_standspecno);
        tv_standspectypename = (TextView) rootView.findViewById(R.id.tv_standspectypename);
        tv_sendtime = (TextView) rootView.findViewById(R.id.tv_sendtime);
        et_content = (EditText) rootView.findViewById(R.id.et_content);
        tv_filenames = (TextView) rootView.findViewById(R.id.tv_filenames);
        tv_filenames.setOnClickListener(this);

    }

    private void initBundle() {
        // getExtras() returns null when the intent carries no extras, so this screen requires the
        // caller to supply "bundle_standspecuuid".
        mStandSpecUuid = getIntent().getExtras().getString("bundle_standspecuuid");
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_VIEW:
                        // The task is expected to put the raw response string in msg.obj.
                        String result = (String) msg.obj;
                        StandSpecBean bean = JSONUtils.parseObject(result, StandSpecBean.class);
                        // A null bean means the response could not be parsed into StandSpecBean,
                        // so an error toast is shown and the views stay empty.
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(StandSpecViewActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }

    private void initData() {
        // When offline, no request is sent; a service-error toast is shown and the views stay
        // empty.
        if (NetworkUtils.checkNetState(this)) {
            mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncStandSpecView asyncNoticeView = new AsyncStandSpecView(this, mHandler, MESSAGE_VIEW, mDialog, mStandSpecUuid);
            asyncNoticeView.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_serviceError);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_filenames:
            	// Passes the names and uuids saved by showData.
            	FileCommon.multiFilesOpen(this, filenames, fileuuid);
                break;

            default:
                break;
        }
    }

}
