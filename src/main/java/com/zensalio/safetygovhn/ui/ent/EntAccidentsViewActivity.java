/*
 * Loads one accident record for an enterprise and fills a read-only form with it. onCreate creates
 * the Handler, binds the views, then reads the enterprise and accident ids from the intent and,
 * when the network is available, starts an AsyncEntAccidentsView task behind a progress dialog.
 * The task is given the Handler and MESSAGE_ACCIDENTSVIEW. The Handler parses the message's JSON
 * string into an AccidentsBean and either fills the fields or shows a service error toast. The
 * Handler and views must exist before initBundle runs, since the task is built from mHandler and
 * its result is written into the views.
 */
package com.zensalio.safetygovhn.ui.ent;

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
import com.zensalio.safetygovhn.asynctask.AsyncEntAccidentsView;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 企业-事故登记 查看
 * @类名: EntAccidentsViewActivity
 */
public class EntAccidentsViewActivity extends BaseFragmentActivity {
    /**
     * Message code the task is given and the Handler matches on; any other code is ignored.
     */
    private static final int MESSAGE_ACCIDENTSVIEW = 100;
	private String mEntid;
	private String mAccidentid;
	private Handler mHandler;
    private View rootView;

    private TextView tv_accTime;
    private TextView tv_accGradeName;
    private TextView tv_accCategoryName;
    private TextView tv_accPlace;
    private EditText et_accDesc;
    private EditText et_accCause;
    private EditText et_measureTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_accidents_view, null);
        setTitle(R.string.ent_accidentslist_title);
        setContentView(rootView);
        initHandler();
        initView();
        // Must come last: it starts the request, which needs mHandler from initHandler and, once
        // answered, the views bound by initView.
        initBundle();
    }
    private void initHandler() {
        // Created on the UI thread in onCreate, so this no-argument Handler runs handleMessage on
        // the main looper, where views may be updated.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_ACCIDENTSVIEW: {
                        String result = (String) msg.obj;
                        // A null bean means the response could not be read as a record, so the
                        // user gets an error toast instead of blank fields.
                        AccidentsBean bean = JSONUtils.parseObject(result, AccidentsBean.class);
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(EntAccidentsViewActivity.this, R.string.app_serviceReturnError);
                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }
    private void initBundle() {
        // 初始化传入的表单数据
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made and the form stays empty.
        if (bundle != null) {
            mEntid = bundle.getString("bundle_entuuid","");
            mAccidentid = bundle.getString("bundle_accidentuuid","");
            initData();
        }
    }

    private void showData(AccidentsBean bean) {
        String accTime = bean.getAccTime();
        // The stored time is expected as yyyyMMdd and shown as yyyy-MM-dd, e.g. 20170601 becomes
        // 2017-06-01; an empty value leaves the time view untouched.
        if(StringUtils.isNotEmpty(accTime)){
            accTime = DateUtils.formatDate(accTime,"yyyyMMdd","yyyy-MM-dd");
            tv_accTime.setText(accTime);
        }
        tv_accGradeName.setText(bean.getAccGradeName());
        tv_accCategoryName.setText(bean.getAccCategoryName());
        tv_accPlace.setText(bean.getAccPlace());
        et_accDesc.setText(bean.getAccDesc());
        et_accCause.setText(bean.getAccCause());
        et_measureTaken.setText(bean.getMeasureTaken());

    }
    private void initView() {
        tv_accTime = (TextView) rootView.findViewById(R.id.tv_accTime);
        tv_accGradeName = (TextView) rootView.findViewById(R.id.tv_accGradeName);
        tv_accCategoryName = (TextView) rootView.findViewById(R.id.tv_accCategoryName);
        tv_accPlace = (TextView) rootView.findViewById(R.id.tv_accPlace);

        et_accDesc = (EditText) rootView.findViewById(R.id.et_accDesc);
        et_accCause = (EditText) rootView.findViewById(R.id.et_accCause);
        et_measureTaken = (EditText) rootView.findViewById(R.id.et_measureTaken);
    }
    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // 显示进度条
            Dialog progressDialog = ProgressDialogUtils.showProgressDialog(this, this.getString(R.string.progress_title), this.getString(R.string.progress_message));
            // 新建异步任务处理对象
            AsyncEntAccidentsView asyncEntAccidentsView = new AsyncEntAccidentsView(this, progressDialog, mHandler, MESSAGE_ACCIDENTSVIEW,mEntid,mAccidentid);
            asyncEntAccidentsView.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }
}
