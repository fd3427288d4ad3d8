/*
 * Shows the details of one record, loaded from the server by the uuid passed in the intent extras.
 * onCreate builds the handler, binds the views and then reads the extras, and initData starts
 * AsyncEvrView with a progress dialog, mHandler and MESSAGE_EVRVIEW. handleMessage parses the
 * string result into an EnvironmentBean, keeps it in mBean and fills the views, or shows an error
 * toast if parsing gives null. Tapping the coordinates row opens a map screen with the bean's
 * latitude and longitude, but only after mBean has been set.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEvrView;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.EnvironmentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 *  ===========================================
 * 救援队伍
 * ===========================================
 */

public class AccrescueEvrViewActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * The message code handed to AsyncEvrView in initData and matched in handleMessage. A result
     * posted under any other code falls to the default branch and is ignored.
     */
    private static final int  MESSAGE_EVRVIEW = 100;
    /**
     * Holds the "uuid" extra, or "" when that key is absent. It stays null if the activity was
     * started with no extras at all, and then no request is made.
     */
    private String mUuid;
    private Camera camera;
    private View rootView;
    private GridLayout gl_camera;
    private TextView tv_entName;//企业名称
    private TextView tv_evrName;//应急队伍名称
    private TextView tv_evrTypeName;//应急队伍类别
    private TextView tv_structure;//队伍构成
    private TextView tv_evrHeight;//队伍12小时待命人数

    private TextView tv_psnTypeName;//值班领导类别
    private TextView tv_psnCount;//值班领导人数
    private TextView tv_psnName;//值班领导
    private TextView tv_psnMobile;//电话
    private TextView tv_psnTel;//传真
    private TextView tv_psnEmail;//邮箱
    private EditText et_remark1;//备注
    private RelativeLayout rl_lat;
    private TextView tv_lat;
    /**
     * The last bean that parsed successfully. It is null until the first result arrives, and
     * onClick uses that to ignore map taps made too early.
     */
    private EnvironmentBean mBean;
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_evr_view, null);
        setTitle(R.string.evr_view_title);
        setContentView(rootView);
        // initHandler and initView must run before initBundle. initBundle may start the task,
        // which is given mHandler, and the task's result is written into the views.
        initHandler();
        initView();
        initBundle();
    }
    private void initHandler() {
        // A Handler built with no Looper binds to the creating thread's looper, which here is the
        // main thread, so handleMessage can touch the views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_EVRVIEW:
                        String result = (String) msg.obj;
                        // A null from parseObject is treated as a service error. In that case
                        // mBean keeps its previous value and the views are left unchanged.
                        EnvironmentBean  bean = JSONUtils.parseObject(result,EnvironmentBean.class);
                        if (bean!=null){
                            mBean = bean;
                            showData(bean);
                        }else{
                            ToastUtil.makeText(AccrescueEvrViewActivity.this,R.string.app_serviceReturnError);
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is requested and the screen stays empty.
        if (bundle!=null){
            mUuid = bundle.getString("uuid","");
            initData();
        }
    }

    private void showData(EnvironmentBean bean){
        // The same image uuid list is passed as both arguments.
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());
        tv_entName.setText(bean.getEntName());//企业名称
        tv_evrName.setText(bean.getEvrName());//应急队名称
        tv_evrTypeName.setText(bean.getEvrTypeName());//类别
        tv_structure.setText(bean.getStructure());//队伍构成
        tv_evrHeight.setText(bean.getEvrHeight());//队伍12小时待命人数
        tv_psnTypeName.setText(bean.getPsnTypeName());//应急值班领导类型
        tv_psnCount.setText(bean.getPsnCount());//应急值班领导人数
        tv_psnName.setText(bean.getPsnName());//应急值班领导
        tv_psnMobile.setText(bean.getPsnMobile());//电话
        tv_psnTel.setText(bean.getPsnTel());//传真
        tv_psnEmail.setText(bean.getPsnEmail());//邮箱
        et_remark1.setText(bean.getRemark1());//备注
        // The format string must take longitude first and latitude second, because that is the
        // order of the two arguments here.
        tv_lat.setText(String.format(getString(R.string.ent_add_longitude_latitude_format), bean.getLon(), bean.getLat()));

    }

    private void initView() {
        gl_camera =(GridLayout) rootView.findViewById(R.id.camera_gridview);
        // The Camera draws into gl_camera. showData later gives it the image uuids to display.
        camera = new Camera(this, gl_camera, true);

        tv_entName=(TextView) rootView.findViewById(R.id.tv_entName);//企业名称
        tv_evrName=(TextView) rootView.findViewById(R.id.tv_evrName);//应急队伍名称
        tv_evrTypeName=(TextView) rootView.findViewById(R.id.tv_evrTypeName);//应急队伍类别
        tv_structure=(TextView) rootView.findViewById(R.id.tv_structure);//队伍构成
        tv_evrHeight=(TextView) rootView.findViewById(R.id.tv_evrHeight);//12小时待命人数

        tv_psnTypeName=(TextView) rootView.findViewById(R.id.tv_psnTypeName);//值班领导类别
        tv_psnCount=(TextView) rootView.findViewById(R.id.tv_psnCount);//值班领导人数
        tv_psnName=(TextView) rootView.findViewById(R.id.tv_psnName);//值班领导
        tv_psnMobile=(TextView) rootView.findViewById(R.id.tv_psnMobile);//电话
        tv_psnTel=(TextView) rootView.findViewById(R.id.tv_psnTel);//传真
        tv_psnEmail=(TextView) rootView.findViewById(R.id.tv_psnEmail);//邮箱
        et_remark1=(EditText) rootView.findViewById(R.id.et_remark1);//备注

        tv_lat=(TextView) rootView.findViewById(R.id.tv_lat);
        rl_lat=(RelativeLayout) rootView.findViewById(R.id.rl_lat);
        // Taps on the coordinates row are routed to onClick, which then checks the view id.
        rl_lat.setOnClickListener(this);
    }

    private void initData(){
        // Without a network connection, only a toast is shown. There is no retry, so the user must
        // reopen the screen.
        if (NetworkUtils.checkNetState(this)) {
            // The dialog is passed to the task and is not dismissed here.
            Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncEvrView asyncEntView = new AsyncEvrView(this, dialog, mHandler, MESSAGE_EVRVIEW, mUuid);
            asyncEntView.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_lat:
                // A tap before the data has loaded does nothing, because there are no coordinates
                // to show yet.
                if (mBean == null) {
                    break;
                }
                bundle = new Bundle();
                // An EnterpriseBean carries the coordinates under the "bundle_entbean" key. Only
                // latitude and longitude are filled in.
                EnterpriseBean bean = new EnterpriseBean();
                bean.setLatitude(mBean.getLat());
                bean.setLongitude(mBean.getLon());
                bundle.putSerializable("bundle_entbean",bean);
                IntentUtils.startActivity(this,EvrSupermapViewActivity1.class,bundle);
                break;
        }
    }
}
