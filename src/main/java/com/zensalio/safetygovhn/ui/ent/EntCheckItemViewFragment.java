/*
 * Shows one inspection record read-only. The check id arrives in the fragment arguments, and a
 * background task fetches the record. The reply comes back through a Handler, which parses the
 * JSON into a CheckBean and fills the views. The whole layout is inflated in onCreate rather than
 * onCreateView, so the view fields exist before the request starts and before any reply can reach
 * showData. When the host is RwitemUnViewTabActivity, the parsed bean is also handed to it, and
 * onCreateView only re-parents the already built rootView.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckCkItemView;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.ui.rwitem.RwitemUnViewTabActivity;

/**
 * <p>Title:EntCheckItemViewFragment</p>
 * <p>Description:检查结果详细</p>
 */

public class EntCheckItemViewFragment extends Fragment {
    /** GridLayout */
    private GridLayout gl_camera;
    /** TextView */
    private TextView tv_checkType, tv_itemchecktable, tv_checkPsn,
            tv_startCheckTime, tv_checkLocale;
    /** EditText */
    private EditText  et_checkDesc;
    /** Camera */
    private Camera    camera;
    /** Handler */
    private Handler   mHandler;
    /** 检查ID */
    private String    mCheckUuid;
    /**HANDLER*/
    private static final int MESSAGE_CHECKVIEW = 100;
    /**
     * Built once in onCreate and reused by every onCreateView call; all lookups in initView go
     * through it.
     */
    private View rootView;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ent_check_itemview, null);
        // The order matters: initBundle sets mCheckUuid and initHandler sets mHandler, and
        // initData hands both to the task. initView must also run before initData, so that
        // showData has views to fill when the reply arrives.
        initBundle();
        initHandler();
        initView();
        initData();
    }

    private void initTest(){
        CheckBean checkBean = new CheckBean();
        checkBean.setEntName("示范企业");
        checkBean.setProdAddress("示例地址");
        checkBean.setLegalRepr("测试");
        checkBean.setDuty("经理");
        checkBean.setContactTel("123456895689");
        checkBean.setCheckTypeName("计算机科技");
        checkBean.setCheckPsnName("张三");
        checkBean.setStartCheckTime("20170724");
        checkBean.setEndCheckTime("20170724");
        checkBean.setCheckLocale("办公室");
        checkBean.setChktabName("测试检查表");
        checkBean.setCheckDesc("无不良设备设施，设备保存完整，未出现漏电断电现象");
        showData(checkBean);
    }

    /**
     * 初始化intent
     */
    private void initBundle() {
        // Without arguments mCheckUuid stays null; with arguments but no checkuuid key it becomes
        // an empty string. EntCheckListActivity uses the same checkuuid key when it opens the
        // detail screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckUuid = bundle.getString("checkuuid", "");
        }
    }

    /**
     * 初始化Handler
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created in onCreate on the UI thread, so handleMessage can update the views directly.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CHECKVIEW:
                        // msg.obj is read as the raw JSON text. When parsing gives null, only the
                        // service error toast is shown and the views keep their current content.
                        String resultData = (String) msg.obj;
                        CheckBean checkBean = JSONUtils.parseObject(resultData, CheckBean.class);
                        if(checkBean != null){
                            Activity activity = getActivity();
                            // The instanceof test keeps the cast from failing in other hosts; only
                            // RwitemUnViewTabActivity receives the bean.
                            if(activity instanceof RwitemUnViewTabActivity){
                                ((RwitemUnViewTabActivity)EntCheckItemViewFragment.this.getActivity()).getCheckBean(checkBean);
                            }
                            showData(checkBean);
                        }else {
                            ToastUtil.makeText(EntCheckItemViewFragment.this.getActivity(), R.string.app_serviceReturnError);
                        }

                        break;

                    default:
                        break;
                }
            }
        };

    }

    /**
     * 初始化View
     */
    private void initView() {
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        // Camera draws the record's images into this grid; it is built here once, before any
        // showData call uses it.
        camera = new Camera(getActivity(), gl_camera, true);
        tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkTypeName);
        tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkUserNames);
        tv_startCheckTime = (TextView) rootView.findViewById(R.id.tv_timeSta);
        tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkPlace);
        tv_itemchecktable = (TextView) rootView.findViewById(R.id.tv_itemchecktable);
        et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);
        // Removing the key listener keeps the description visible but stops typing into it.
        et_checkDesc.setKeyListener(null);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without a network the request is never made, and the screen shows only the toast over
        // empty fields.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),getString(R.string.progress_title),getString(R.string.progress_message));
            // The task gets mHandler and MESSAGE_CHECKVIEW, which is the what value handleMessage
            // acts on, plus the progress dialog already on screen.
            AsyncRdcheckCkItemView asyncCheckView = new AsyncRdcheckCkItemView(getActivity(),dialog,mHandler,MESSAGE_CHECKVIEW,mCheckUuid);
            asyncCheckView.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_serviceError);
        }
    }

    private void showData(CheckBean checkBean){
        tv_checkType.setText(checkBean.getCheckTypeName());
        tv_checkPsn.setText(checkBean.getCheckPsnName());
        // The start time is only reformatted when present: a 14-digit yyyyMMddHHmmss value drops
        // its seconds and gains separators to become yyyy-MM-dd HH:mm. When it is empty,
        // tv_startCheckTime keeps its previous text.
        if(StringUtils.isNotEmpty(checkBean.getStartCheckTime())){
            tv_startCheckTime.setText(DateUtils.formatDate(checkBean.getStartCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        }
        tv_checkLocale.setText(checkBean.getCheckLocale());
        tv_itemchecktable.setText(checkBean.getChktabName());
        et_checkDesc.setText(checkBean.getCheckDesc());
        // Both arguments are the same image id list from the bean.
        camera.showImage(checkBean.getImgUuids(),checkBean.getImgUuids());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same rootView is returned on every call. If a previous container still holds it,
        // it is removed from that container first, because a view can have only one
        // parent.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

}
