/*
 * Lets a user record a new hazard, or edit a stored one, and saves it to local storage through
 * OfflineService rather than a web API. onCreate inflates the layout once, wires the views, reads
 * the arguments, then either loads the record named by hduuid or builds a new one with defaults.
 * The hazard type is chosen through ExpandSelect and comes back in onActivityResult, which also
 * hands every result to Camera. The finish menu item validates the type and description, copies
 * them and the photo list into the shared mBean, saves it and notifies the host's listener.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 功能说明: 隐患录入, 不通过webApi提交
 */
public class CommonHdFastEditOfflineFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private OfflineService offlineService;
    private GridLayout gl_camera;//照片
    private Camera camera;

    private RelativeLayout rl_hdTypeCode;
    private TextView tv_hdTypeCode;
    private EditText et_hdDesc;//隐患说明
    private ExpandSelect mExpandSelect;

    private static final int MESSAGE_HDADD = 100;
    private String mEntid = "";//传递企业entuuid
    private String mCheckuuid = "";//传递检查checkuuid
    private String mCheckTime;//自动获取检查日期
    private String mHdUuid;//hduuid
    /**
     * The record being edited; created or loaded in initData and filled from the views by
     * checkData before each save.
     */
    private HdangerBean mBean;

    //请求码 200
    private final static int REQUEST_HDTYPECODE = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent so one view instance outlives repeated onCreateView calls;
        // initView, initBundle and initData must follow in this order because initData needs
        // offlineService, the views and mHdUuid.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_fast_edit, null);
        setHasOptionsMenu(true);
        initView();
        initBundle();
        initData();
    }

    private void initData() {
        if (StringUtils.isNotEmpty(mHdUuid)) {
            // Edit path: the stored record replaces any defaults and showData pushes its fields
            // into the views.
            mBean = offlineService.getHdByHduuid(mHdUuid);//根据HdUuid编辑
            showData(mBean);
        } else {
            // New record: a fresh UUID, the ids from the arguments, the current user as checker
            // and a limited-time rectification type.
            mBean = new HdangerBean();
            mBean.setHdUuid(UUIDGenerator.create());//hduuid
            mBean.setCheckUuid(mCheckuuid);
            mBean.setEntId(mEntid);
            mBean.setCheckerName(Constant.User.NAME);//检查人
            int delay = Constant.DEFAULT_RECTDEADLINE_HD_DELAY;
            String checkDate = DateUtils.getCurrentDateFormat("yyyyMMdd");//检查日期
            // A check time passed in replaces today's date and selects the check-specific delay;
            // the deadline is that date plus the delay in days, both in yyyyMMdd.
            if (StringUtils.isNotEmpty(mCheckTime)) {
                checkDate = mCheckTime;
                delay = Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY;//只有是检查详情中才需要凭借截止日期
            }
            String rectDeadline = DateUtils.plusDate(checkDate, "yyyyMMdd", "yyyyMMdd", delay);//截止日期
            String rectTypeCode = SysParams.rect_limittime.getCode();//整改类型
            mBean.setRectTypeCode(rectTypeCode);
            mBean.setRectDeadline(rectDeadline);
            mBean.setCheckDate(checkDate);
            mBean.setRectTypeName("限期整改");
            mBean.setRemark1("");//预留字段
        }
    }

    private void showData(HdangerBean bean) {
        tv_hdTypeCode.setText(bean.getHdTypeName());
        tv_hdTypeCode.setTag(bean.getHdTypeCode());
        et_hdDesc.setText(bean.getHdDesc());

        // The stored image ids go to the camera grid so existing photos are shown.
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings, so an absent hduuid makes initData create a
            // new record.
            mEntid = bundle.getString("bundle_entuuid", "");
            mCheckuuid = bundle.getString("checkuuid", "");
            mCheckTime = bundle.getString("checktime", "");
            mHdUuid = bundle.getString("hduuid", "");
        }
    }

    /**
     * Set by the host through setOptionsClickListener; commitData calls it once the save is done.
     */
    private OnOptionsClickListener optionsClickListener;

    public OnOptionsClickListener getOptionsClickListener() {
        return optionsClickListener;
    }

    public void setOptionsClickListener(OnOptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }

    public interface OnOptionsClickListener {
        void onOptionsClickCallBack();
    }

    /**
     * 功能说明:
     * 初始化
     */
    private void initView() {
        offlineService = new OfflineService(getActivity());
        //附件
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        camera = new Camera(this, gl_camera);
        //隐患
        rl_hdTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_hdTypeCode);
        tv_hdTypeCode = (TextView) rootView.findViewById(R.id.tv_hdTypeCode);
        rl_hdTypeCode.setOnClickListener(this);
        // Starts the type code as an empty string so checkData's toString and onClick's cast have
        // a value before any selection.
        tv_hdTypeCode.setTag("");
        et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);
        mExpandSelect = new ExpandSelect(getActivity(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_finish == item.getItemId()) {//保存并退出
            // checkData copies the view values into mBean only when validation passes, so
            // commitData saves the latest input.
            if (checkData()) {
                commitData();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 功能说明:
     * 添加隐患检查录入字段检查
     */
    private boolean checkData() {
        // Stays false unless both checks pass; the first missing field shows its toast and no
        // fields are copied.
        boolean flag = false;
        ActivityUtils.hideInputMethodByEditText(getActivity(), et_hdDesc);//关闭软键盘
        //隐患类型
        String hdTypeCode = tv_hdTypeCode.getTag().toString();
        String hdTypeName = tv_hdTypeCode.getText().toString();
        if (StringUtils.isEmpty(hdTypeCode)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_hdTypeCode_empty);
        } else {
            String hdDesc = et_hdDesc.getText().toString();
            if (StringUtils.isEmpty(hdDesc)) {
                ToastUtil.makeText(getActivity(), R.string.hd_edit_hdDesc_empty);
            } else {
                flag = true;
                mBean.setHdTypeCode(hdTypeCode);
                mBean.setHdTypeName(hdTypeName);
                mBean.setHdDesc(hdDesc);
                // Photo references come from the camera at save time, so images added or removed
                // since loading are included.
                mBean.setImgUuids(camera.getStringFile());//照片

            }
        }
        return flag;
    }

    /**
     * 功能说明:
     * 添加隐患
     */
    private void commitData() {
        // Writes mBean to local storage, then tells the host the entry is finished.
        offlineService.saveHd(mBean);
        //完成
        optionsClickListener.onOptionsClickCallBack();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hdTypeCode:
                String hdTypeCode = (String) tv_hdTypeCode.getTag();
                // Passes the current code so the selector can show it; the choice returns under
                // REQUEST_HDTYPECODE.
                mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(), hdTypeCode, REQUEST_HDTYPECODE);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera sees every result first, whatever the request code or outcome, so its own
        // capture requests are handled here.
        camera.onActivityResult(requestCode, resultCode, data);//附件
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_HDTYPECODE:
                    if (data != null) {
                        String typeCode = data.getStringExtra("bundle_param_code");
                        String typeName = data.getStringExtra("bundle_param_name");
                        // An empty code is ignored, leaving the previous selection in place.
                        if (StringUtils.isNotEmpty(typeCode)) {
                            tv_hdTypeCode.setText(typeName);
                            tv_hdTypeCode.setTag(typeCode);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned each time the view is recreated; it is detached from its
        // old parent first because a view that still has a parent cannot be added again.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            parentView.removeView(rootView);
        }
        return rootView;
    }
}
