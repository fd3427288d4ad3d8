/*
 * Shows one feedback entry that was passed in, already loaded, as a serialized FdBackBean under
 * "bundle_bean". No request is made. onCreate binds the views, reads the bean from the extras and
 * fills the image grid, person, time and description from it.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.FdBackBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 反馈详情
 *
 */
public class AccrescueFdbackViewActivity extends BaseFragmentActivity  {
    private static final int  MESSAGE_EVRVIEW = 100;
    private String mUuid;
    private Camera camera;
    private View rootView;
    private GridLayout gl_camera;
    private TextView tv_fdPerson; //反馈人
    private TextView tv_fdTime; //反馈时间
    private EditText et_fdBackDesc; // 反馈描述

    /**
     * Set only from the intent extras. The list screen puts the bean there under the same key.
     */
    private FdBackBean mBean;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_fdback_view, null);
        setTitle(R.string.accrescue_view_title);
        setContentView(rootView);
        initView();
        initBundle();
        // showData has to wait until after initView and initBundle, because it needs both the
        // bound views and the bean read from the extras.
        showData(mBean);
    }

    private void initView(){
        gl_camera =(GridLayout) rootView.findViewById(R.id.camera_gridview);
        // The Camera draws into gl_camera, and showData gives it the image uuids.
        camera = new Camera(this, gl_camera, true);

        tv_fdPerson = (TextView) rootView.findViewById(R.id.tv_fdPerson);
        tv_fdTime = (TextView) rootView.findViewById(R.id.tv_fdTime);
        et_fdBackDesc = (EditText) rootView.findViewById(R.id.et_fdBackDesc);
    }

    private void initBundle(){
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            mBean = (FdBackBean) bundle.getSerializable("bundle_bean");
        }
    }

    private void showData(FdBackBean bean){
        // The same image uuid list is passed as both arguments.
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());
        tv_fdPerson.setText(bean.getFdPerson());
        // fdTime is read as yyyyMMddHHmmss, as the feedback screen sends it, and shown as
        // yyyy-MM-dd; for example, 20170305093000 becomes 2017-03-05.
        tv_fdTime.setText(DateUtils.formatDate(bean.getFdTime(),"yyyyMMddHHmmss","yyyy-MM-dd"));
        // The description is shown in an EditText and filled in from the bean.
        et_fdBackDesc.setText(bean.getFdBackDesc());
    }
}
