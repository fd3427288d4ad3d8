/*
 * Collects the closing part of an offline check (end time, a result description and photos) and
 * writes it back into the locally stored check record. onCreate inflates the view once, then reads
 * the check uuid, start time and the hazard and illegal-behaviour lists from the arguments, and
 * pre-fills the description with a numbered summary of both lists. Choosing the finish menu item
 * runs commitData, which validates the input, updates the CheckBean loaded through OfflineService,
 * saves it and notifies the SaveClickListener. The end-time row opens a SelectTime picker bound to
 * tv_endCheckTime, whose tag holds the raw yyyyMMddHHmmss value that both the picker and
 * commitData read.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.biz.OfflineService;

import java.util.List;

public class CommonCheckEditEndOfflineFragment extends Fragment implements
        View.OnClickListener {

    private View rootView;
    /**
     * Argument key for the boolean read into isItemCheck; when the key is absent the flag stays
     * false.
     */
    public static final String BUNDLE_IS_ITEMCHECK = "is_itemcheck";

    private RelativeLayout rl_endCheckTime;
    private TextView tv_endCheckTime;
    private EditText et_checkDesc;
    private Handler mHandler;
    private Dialog mDialog;
    private SelectTime mSelectTime;

    private GridLayout gl_camera;
    /**
     * Owns the photo grid: activity results are forwarded to it, and it supplies the image ids
     * stored with the record on save.
     */
    private Camera camera;

    // 检查ID
    private String mCheckUuid;
    /**
     * Start time of the check in yyyyMMddHHmmss form, taken from the arguments; the end time must
     * be later than it for the save to go ahead.
     */
    private String mCheckTime;
    private boolean isItemCheck = false;

    private static final int MESSAGE_CHECK_SAVE = 100;
    private static final int MESSAGE_ITEMCHECK_SAVE = 101;
    private static final int MESSAGE_CHECKVIEW = 102;

    private SaveClickListener saveClickListener;

    /**
     * Hazard and illegal-behaviour records passed in as serializable arguments and used to
     * pre-fill the description; either may be null when the key is missing.
     */
    private List<HdangerBean> hdList;
    private List<IllegalBean> illegaList;
    private OfflineService offlineService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.fragment_common_checkedit_end, null);
        setHasOptionsMenu(true);
        // initView must run first because initData writes into et_checkDesc, and initBundle must
        // run before initData because it supplies the two lists.
        initView();
        initBundle();
        initData();
    }

    /**
     * Builds a numbered description from both lists, e.g. hazards A and B plus one illegal act C
     * give "1、A；2、B；3、C；". The counter is shared, so numbering continues from the hazards into the
     * illegal acts. Null or empty lists are skipped; if both are, the field is set to an empty
     * string.
     */
    private void initData() {
        StringBuilder id = new StringBuilder();
        StringBuilder desc = new StringBuilder();
        int index = 0;
        // 隐患记录
        if (hdList != null && hdList.size() > 0) {
            for (int i = 0; i < hdList.size(); i++) {
                HdangerBean hdangerBean = hdList.get(i);
                index++;
                desc.append(index + "、");
                desc.append(hdangerBean.getHdDesc());
                desc.append("；");

                id.append(hdangerBean.getHdUuid());
                id.append(",");
            }
            // Removes the trailing comma; this runs only when the list was non-empty, so the
            // builder holds at least one character.
            id.setLength(id.length() - 1);
        }
        // 违法行为
        if (illegaList != null && illegaList.size() > 0) {
            for (int i = 0; i < illegaList.size(); i++) {
                IllegalBean illegalBean = illegaList.get(i);
                index++;
                desc.append(index + "、");
                desc.append(illegalBean.getIllegalDesc());
                desc.append("；");

                id.append(illegalBean.getIllegalUuid());
                id.append(",");
            }
            id.setLength(id.length() - 1);
        }
        et_checkDesc.setText(desc.toString());
    }

    /**
     * 保存点击事件 接口
     */
    public interface SaveClickListener {
        void onSaveSuccess();
    }

    /**
     * 添加保存点击事件 接口
     */
    public void setSaveClickListener(SaveClickListener l) {
        saveClickListener = l;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }

    /**
     * 获取传过来的数据
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty strings; an empty uuid is later rejected by
            // commitData with a toast.
            mCheckUuid = bundle.getString("checkuuid", "");
            mCheckTime = bundle.getString("checktime", "");
            isItemCheck = bundle.getBoolean(BUNDLE_IS_ITEMCHECK, false);
            // The stored Serializable is cast to List, so a value of another type under these keys
            // fails here with a ClassCastException.
            hdList = (List<HdangerBean>) bundle.getSerializable("hdlist");
            illegaList = (List<IllegalBean>) bundle
                    .getSerializable("illegalist");
        }
    }

    private void initView() {

        offlineService = new OfflineService(getActivity());
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        camera = new Camera(this, gl_camera);

        rl_endCheckTime = (RelativeLayout) rootView
                .findViewById(R.id.rl_endCheckTime);
        tv_endCheckTime = (TextView) rootView
                .findViewById(R.id.tv_endCheckTime);
        et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);

        tv_endCheckTime.setTag("");
        rl_endCheckTime.setOnClickListener(this);
        mSelectTime = new SelectTime(getActivity());

        // Defaults the end time to now. The tag keeps the raw yyyyMMddHHmmss string, while the
        // label shows it as yyyy-MM-dd HH:mm, dropping the seconds.
        String endCheckTime = DateUtils.getCurrentDateFormat("yyyyMMddHHmmss");
        tv_endCheckTime.setTag(endCheckTime);
        tv_endCheckTime.setText(DateUtils.formatDate(endCheckTime,
                "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish item is handled here; any other item goes to the default handling.
        if (R.id.menu_finish == item.getItemId()) {
            commitData();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存检查记录
     */
    private void commitData() {
        // 检查uuid不能为空
        if (StringUtils.isEmpty(mCheckUuid)) {
            ToastUtil.makeText(this.getActivity(),
                    R.string.checkedit_checkuuid_empty);
            return;
        }

        // 结束时间不能为空
        String endCheckTime = tv_endCheckTime.getTag().toString();
        if (StringUtils.isEmpty(endCheckTime)) {
            ToastUtil.makeText(this.getActivity(),
                    R.string.check_editend_endCheckTime_empty);
            return;
        }
        // 检查结束时间 需大于检查开始时间
        if (!checkDate(mCheckTime, tv_endCheckTime)) {
            return;
        }

        // 检查结果不能为空
        String checkDesc = et_checkDesc.getText().toString().trim();
        if (StringUtils.isEmpty(checkDesc)) {
            ToastUtil.makeText(this.getActivity(),
                    R.string.check_editend_checkDesc_empty);
            return;
        }

        // Reached only after every check above passes, in order: uuid, end time, end after start,
        // and a non-empty trimmed description. Each failure shows a toast and stops before
        // anything is loaded or saved. The record is then loaded by uuid and its end time,
        // description and image ids are overwritten.
        CheckBean cBean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
        cBean.setEndCheckTime(endCheckTime);
        cBean.setCheckDesc(checkDesc);
        // Image ids come from the photos currently held in the camera grid.
        cBean.setImgUuids(camera.getStringFile());
        // Marked finished, as the tab editor does, so the batch upload takes it.
        cBean.setRemark2("1");

        offlineService.saveCheckRecord(cBean);

        // Called only after the save; a listener must have been set before the finish item is
        // used.
        saveClickListener.onSaveSuccess();
    }

    /**
     * 检查界面的时间
     */
    private boolean checkDate(String checkdates, TextView tv_checkdatee) {
        // Returns true when both times are empty. Otherwise only a positive result from
        // DateUtils.compareDate on the two yyyyMMddHHmmss strings passes. A result of zero or
        // less, such as an end time equal to the start, shows an error toast and returns false.
        boolean state = true;
        String checkdatee = tv_checkdatee.getTag().toString();

        if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)) {
            return state;
        } else {
            // 检查结束时间 需大于检查开始时间
            int datestate = DateUtils.compareDate(checkdates, checkdatee,
                    "yyyyMMddHHmmss");
            if (datestate <= 0) {
                ToastUtil.makeText(this.getActivity(),
                        R.string.app_date_error);
                state = false;
            } else {
                state = true;
            }
        }

        return state;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the camera helper; this fragment handles no result of
        // its own.
        camera.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is built once in onCreate and reused. On re-creation it still sits in its old
        // parent, and a view can have only one parent, so it is removed from
        // that parent first.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Hides the keyboard before any click is handled, so it does not stay over the time
        // picker.
        ActivityUtils.hideInputMethodByEditText(getActivity(), et_checkDesc);

        switch (v.getId()) {
        // 结束时间
        case R.id.rl_endCheckTime:
            // The picker starts from the current raw tag value and is handed the label to update,
            // at year-month-day-hour-minute precision.
            mSelectTime.selectTime(tv_endCheckTime.getTag().toString(),
                    "yyyyMMddHHmmss", tv_endCheckTime, DateType.TYPE_YMDHM);

            break;

        default:
            break;
        }

    }

}
