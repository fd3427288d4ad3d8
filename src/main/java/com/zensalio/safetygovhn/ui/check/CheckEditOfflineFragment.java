/*
 * Lets the user edit an inspection record stored on the device, then either save it locally or
 * save it and upload it with the items linked to it. onCreate inflates the layout once, reads the
 * record id from the arguments, loads the record through OfflineService and fills the views. Each
 * TextView shows a name and, for picked fields, keeps the matching code or id in its tag;
 * checkData reads these tags and copies everything into mBean. Uploading starts async tasks that
 * each post one message to mHandler, which counts finished items against totalCount and, when all
 * are counted, asks the local store what is left.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncOffConEdit;
import com.zensalio.safetygovhn.asynctask.AsyncOffIllegalEdit;
import com.zensalio.safetygovhn.asynctask.AsyncOfflineCheckAdd;
import com.zensalio.safetygovhn.asynctask.AsyncOfflineHdAdd;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.ent.EntSelectListOfflineActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线定制检查记录保存Fragment
 */

public class CheckEditOfflineFragment extends Fragment implements View.OnClickListener {

    /**
     * 检查方式
     */
    private static final int REQUEST_CHECKTYPE = 200;
    /**
     * 检查人员
     */
    private static final int REQUEST_USERSELECT = 201;
    /**
     * 企业名称
     */
    private static final int REQUEST_ENTNAME = 202;
    /**
     * 检查依据
     */
    private static final int REQUEST_SEARCH = 203;
    /**
     * 检查表
     */
    private static final int REQUEST_SCHEMA = 204;
    /**
     * 是否跨层级选择被远程督查部门
     */
    private static final int REQUEST_DEPT_REMOTE = 205;
    /**
     * 选择被远程督查人员
     */
    private static final int REQUEST_USERSELECT2 = 206;


    /**
     * Grid handed to Camera, which shows the record's images in it and returns their ids through
     * getStringFile when the record is saved.
     */
    private GridLayout gl_camera;

    /**
     * Inflated once in onCreate and returned again by every onCreateView call, so all the view
     * fields below stay valid for the fragment's lifetime.
     */
    private View rootView;
    /**
     * Clickable rows that open pickers or edit dialogs; refreshBackgourdImg turns the required
     * rows red while their value is missing.
     */
    private RelativeLayout rl_docFullNo;
    private RelativeLayout rl_entName;
    private RelativeLayout rl_prodAddress;
    private RelativeLayout rl_legalRepr;
    private RelativeLayout rl_duty;
    private RelativeLayout rl_contactTel;
    private RelativeLayout rl_checkType;
    private RelativeLayout rl_checkPsn;
    private RelativeLayout rl_startCheckTime;
    private RelativeLayout rl_endCheckTime;
    private RelativeLayout rl_checkLocale;
    private RelativeLayout rl_checkDesc;
    private RelativeLayout rl_subName;
    private RelativeLayout rl_ckSchema;
    private RelativeLayout rl_isRemoteSup;
    private RelativeLayout rl_remoteSupDept;
    private RelativeLayout rl_remoteSupPsn;
    private RelativeLayout rl_isRandom;
    private RelativeLayout rl_isUnaVisit;
    private RelativeLayout rl_visitLevel;

    private Button btn_next;
    private Dialog mDialog;

    /**
     * Display views; for picked fields the visible text is the name and the tag is the code or id,
     * and the tag is what checkData validates and saves.
     */
    private TextView tv_ckActiveName;
    private TextView tv_docFullNo;
    private TextView tv_ckSchema;
    private TextView tv_entName;
    private TextView tv_prodAddress;
    private TextView tv_legalRepr;
    private TextView tv_duty;
    private TextView tv_contactTel;
    private TextView tv_checkType;
    private TextView tv_checkPsn;
    private TextView tv_startCheckTime;
    private TextView tv_checkLocale;
    private TextView tv_endCheckTime;
    private EditText et_checkDesc;
    private TextView tv_subName;
    private TextView tv_isRemoteSup;
    private TextView tv_remoteSupDept;
    private TextView tv_remoteSupPsn;
    private TextView tv_isRandom;
    private TextView tv_isUnaVisit;
    private TextView tv_visitLevel;

    private RelativeLayout rl_ckActiveName;

    /**
     * Selection helpers built in initView; each one writes its result straight into the TextView
     * it is given, or returns it through onActivityResult.
     */
    private WhellSelect mWhellSelect;
    private SelectTime mSelectTime;
    private ExpandSelect mExpandSelect;

    /**
     * Department of the check persons, taken from the record or else from the logged-in user,
     * replaced by the user picker's result, passed to that picker and saved with the record.
     */
    private String mDepartmentId = "";
    private String mDepartmentName = "";

    private OfflineService offlineService;

    /**
     * Image handler; it also gets every activity result first in onActivityResult.
     */
    private Camera camera;

    /**
     * Holds subName, cataCode and listCode; filled from the record in showData, replaced whole by
     * the REQUEST_SEARCH result, and copied into mBean on save.
     */
    private RegmatBean regmatBean;

    /**
     * 检查记录id
     */
    private String mCheckUuid;

    /**
     * Record loaded in initData; checkData overwrites its fields only once all checks pass, and
     * OfflineService.saveCheckRecord stores it.
     */
    private CheckBean mBean;

    /**
     * Callback set by setSaveClickListener from the host.
     */
    private SaveClickListener saveClickListener;


    /**
     * The order of steps matters: initView creates offlineService and the views, initBundle sets
     * mCheckUuid, and initData needs both; initHandler runs on the main thread, so upload messages
     * are handled there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so that onCreateView can attach it to whatever container it is
        // given later.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_check_edit_offline, null);
        setHasOptionsMenu(true);
        initView();
        initHandler();
        initBundle();
        initData();
    }

    /**
     * Builds the two-item yes/no list (yes first) used by the wheel selectors, loads the record
     * for mCheckUuid, shows it, then marks the empty required rows.
     */
    private void initData() {
        SysParamsBean yes = new SysParamsBean();
        yes.setParCode(SysParams.yes.getCode());
        yes.setParName(SysParams.yes.getName());
        listYesNo.add(yes);

        SysParamsBean no = new SysParamsBean();
        no.setParCode(SysParams.no.getCode());
        no.setParName(SysParams.no.getName());
        listYesNo.add(no);

        // showData reads every field of this bean, so the checkuuid passed in the arguments has to
        // match a stored record.
        mBean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
        showData(mBean);
        refreshBackgourdImg();
    }

    /**
     * Only stores the reference; this fragment holds one listener at a time.
     */
    public void setSaveClickListener(SaveClickListener l) {
        this.saveClickListener = l;
    }

    /**
     * Drops the dialog reference when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }

    /**
     * Reads the record id under the key "checkuuid"; a missing key gives "", and with no arguments
     * at all mCheckUuid stays null.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCheckUuid = bundle.getString("checkuuid", "");
        }
    }

    /**
     * Creates the service, the camera and the selectors, looks up every view, wires click handling
     * and sets starting tags.
     */
    private void initView() {
        // Created first because initData and the upload code use it.
        offlineService = new OfflineService(getActivity());

        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);

        // Camera gets the fragment so the results of the activities it starts come back through
        // this fragment's onActivityResult.
        camera = new Camera(this, gl_camera);

        rl_docFullNo = (RelativeLayout) rootView.findViewById(R.id.rl_docFullNo);
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        rl_prodAddress = (RelativeLayout) rootView.findViewById(R.id.rl_prodAddress);
        rl_legalRepr = (RelativeLayout) rootView.findViewById(R.id.rl_legalRepr);
        rl_duty = (RelativeLayout) rootView.findViewById(R.id.rl_duty);
        rl_contactTel = (RelativeLayout) rootView.findViewById(R.id.rl_contactTel);
        rl_checkType = (RelativeLayout) rootView.findViewById(R.id.rl_checkType);
        rl_checkPsn = (RelativeLayout) rootView.findViewById(R.id.rl_checkPsn);
        rl_startCheckTime = (RelativeLayout) rootView.findViewById(R.id.rl_startCheckTime);
        rl_endCheckTime = (RelativeLayout) rootView.findViewById(R.id.rl_endCheckTime);
        rl_checkLocale = (RelativeLayout) rootView.findViewById(R.id.rl_checkLocale);
        rl_checkDesc = (RelativeLayout) rootView.findViewById(R.id.rl_checkDesc);
        rl_subName = (RelativeLayout) rootView.findViewById(R.id.rl_subName);
        rl_ckSchema = (RelativeLayout) rootView.findViewById(R.id.rl_ckSchema);
        rl_isRemoteSup = (RelativeLayout) rootView.findViewById(R.id.rl_isRemoteSup);
        rl_remoteSupDept = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupDept);
        rl_remoteSupPsn = (RelativeLayout) rootView.findViewById(R.id.rl_remoteSupPsn);
        rl_isRandom = (RelativeLayout) rootView.findViewById(R.id.rl_isRandom);
        rl_isUnaVisit = (RelativeLayout) rootView.findViewById(R.id.rl_isUnaVisit);
        rl_visitLevel = (RelativeLayout) rootView.findViewById(R.id.rl_visitLevel);
        btn_next = (Button) rootView.findViewById(R.id.btn_next);

        rl_ckActiveName = (RelativeLayout) rootView.findViewById(R.id.rl_ckActiveName);
        rl_ckActiveName.setOnClickListener(this);

        // Every listed row goes to onClick; rl_docFullNo and rl_checkDesc are not registered, and
        // the description is typed directly into et_checkDesc.
        rl_ckSchema.setOnClickListener(this);
        rl_prodAddress.setOnClickListener(this);
        rl_legalRepr.setOnClickListener(this);
        rl_duty.setOnClickListener(this);
        rl_contactTel.setOnClickListener(this);
        rl_checkType.setOnClickListener(this);
        rl_checkPsn.setOnClickListener(this);
        rl_startCheckTime.setOnClickListener(this);
        rl_endCheckTime.setOnClickListener(this);
        rl_checkLocale.setOnClickListener(this);
        rl_entName.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rl_subName.setOnClickListener(this);
        rl_isRemoteSup.setOnClickListener(this);
        rl_remoteSupDept.setOnClickListener(this);
        rl_remoteSupPsn.setOnClickListener(this);
        rl_isRandom.setOnClickListener(this);
        rl_isUnaVisit.setOnClickListener(this);
        rl_visitLevel.setOnClickListener(this);

        tv_ckActiveName = (TextView) rootView.findViewById(R.id.tv_ckActiveName);
        tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
        tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
        tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
        tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
        tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);
        tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
        tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkPsn);
        tv_startCheckTime = (TextView) rootView.findViewById(R.id.tv_startCheckTime);
        tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkLocale);
        tv_endCheckTime = (TextView) rootView.findViewById(R.id.tv_endCheckTime);
        et_checkDesc = (EditText) rootView.findViewById(R.id.et_checkDesc);
        tv_subName = (TextView) rootView.findViewById(R.id.tv_subName);
        tv_isRemoteSup = (TextView) rootView.findViewById(R.id.tv_isRemoteSup);
        tv_remoteSupDept = (TextView) rootView.findViewById(R.id.tv_remoteSupDept);
        tv_remoteSupPsn = (TextView) rootView.findViewById(R.id.tv_remoteSupPsn);
        tv_isRandom = (TextView) rootView.findViewById(R.id.tv_isRandom);
        tv_isUnaVisit = (TextView) rootView.findViewById(R.id.tv_isUnaVisit);
        tv_visitLevel = (TextView) rootView.findViewById(R.id.tv_visitLevel);

        // Tags start as "" rather than null, so the later (String) getTag() casts and
        // getTag().toString() calls always have a value; the three yes/no fields start with the
        // "no" code and name.
        tv_ckSchema.setTag("");
        tv_entName.setTag("");
        tv_checkType.setTag("");
        tv_checkPsn.setTag("");
        tv_startCheckTime.setTag("");
        tv_endCheckTime.setTag("");
        tv_isRemoteSup.setTag(SysParams.no.getCode());
        tv_isRemoteSup.setText(SysParams.no.getName());
        tv_isRandom.setTag(SysParams.no.getCode());
        tv_isRandom.setText(SysParams.no.getName());
        tv_isUnaVisit.setTag(SysParams.no.getCode());
        tv_isUnaVisit.setText(SysParams.no.getName());
        tv_remoteSupDept.setTag("");
        tv_remoteSupPsn.setTag("");
        tv_visitLevel.setTag("");

        // mWhellSelect gets rootView, and mExpandSelect gets the fragment so its pickers return
        // through onActivityResult.
        mWhellSelect = new WhellSelect(getActivity(), rootView);
        mSelectTime = new SelectTime(getActivity());
        mExpandSelect = new ExpandSelect(getActivity(), this);


        // Empty until showData copies the stored sub fields into it.
        regmatBean = new RegmatBean();

    }

    /**
     * Sets a red background on the enterprise and schema rows while their id tags are empty, and
     * on the remote department and person rows when remote supervision is "yes" and their tags are
     * empty; when it is not "yes" those two rows keep their current background.
     */
    private void refreshBackgourdImg() {

        String entId = (String) tv_entName.getTag();

        if (StringUtils.isEmpty(entId)) {
            rl_entName.setBackgroundResource(R.drawable.bg_red);
        } else {
            rl_entName.setBackgroundResource(R.drawable.bg_edit_item);
        }


        String ckSchemaId = (String) tv_ckSchema.getTag();

        if (StringUtils.isEmpty(ckSchemaId)) {
            rl_ckSchema.setBackgroundResource(R.drawable.bg_red);
        } else {
            rl_ckSchema.setBackgroundResource(R.drawable.bg_edit_item);
        }

        // Safe to call toString here because initView and showData leave a non-null tag.
        String isRemoteSup = tv_isRemoteSup.getTag().toString();
        if (SysParams.yes.getCode().equals(isRemoteSup)) {
            String remoteSupDept = tv_remoteSupDept.getTag().toString();
            if (StringUtils.isEmpty(remoteSupDept)) {
                rl_remoteSupDept.setBackgroundResource(R.drawable.bg_red);
            } else {
                rl_remoteSupDept.setBackgroundResource(R.drawable.bg_edit_item);
            }

            String remoteSupPsn = tv_remoteSupPsn.getTag().toString();
            if (StringUtils.isEmpty(remoteSupPsn)) {
                rl_remoteSupPsn.setBackgroundResource(R.drawable.bg_red);
            } else {
                rl_remoteSupPsn.setBackgroundResource(R.drawable.bg_edit_item);
            }
        }

    }

    /**
     * Copies the record into the views: names go into text, codes and ids into tags, and an empty
     * code becomes "" so that the tag rule from initView still holds.
     */
    private void showData(CheckBean bean) {

        // The same image id list is passed for both arguments of showImage.
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());

        tv_ckActiveName.setText(bean.getCkActiveName());
        tv_ckSchema.setText(bean.getCkschemaName());
        tv_entName.setText(bean.getEntName());
        tv_prodAddress.setText(bean.getProdAddress());
        tv_legalRepr.setText(bean.getLegalRepr());
        tv_duty.setText(bean.getDuty());
        tv_contactTel.setText(bean.getContactTel());
        tv_checkType.setText(bean.getCheckTypeName());
        tv_checkPsn.setText(bean.getCheckPsnName());

        // Stored times use yyyyMMddHHmmss (14 digits), and the text shows them as yyyy-MM-dd
        // HH:mm; the tag keeps the raw 14-digit form, which is what gets saved, while checkDate
        // compares the display form.
        String startTime = DateUtils.formatDate(bean.getStartCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");

        tv_startCheckTime.setText(startTime);

        String endTime = DateUtils.formatDate(bean.getEndCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");

        tv_endCheckTime.setText(endTime);
        tv_checkLocale.setText(bean.getCheckLocale());

        if (StringUtils.isNotEmpty(bean.getCheckTypeCode())) {
            tv_checkType.setTag(bean.getCheckTypeCode());
        } else {
            tv_checkType.setTag("");
        }

        if (StringUtils.isNotEmpty(bean.getStartCheckTime())) {
            tv_startCheckTime.setTag(bean.getStartCheckTime());
        } else {
            tv_startCheckTime.setTag("");
        }

        if (StringUtils.isNotEmpty(bean.getEndCheckTime())) {
            tv_endCheckTime.setTag(bean.getEndCheckTime());
        } else {
            tv_endCheckTime.setTag("");
        }

        if (StringUtils.isNotEmpty(bean.getCheckPsnId())) {
            tv_checkPsn.setTag(bean.getCheckPsnId());
        } else {
            tv_checkPsn.setTag("");
        }

        if (StringUtils.isNotEmpty(bean.getEntUuid())) {
            tv_entName.setTag(bean.getEntUuid());
        } else {
            tv_entName.setTag("");
        }

        if (StringUtils.isNotEmpty(bean.getCkschemaUuid())) {
            tv_ckSchema.setTag(bean.getCkschemaUuid());
        } else {
            tv_ckSchema.setTag("");
        }

        // A record without a department falls back to the logged-in user's department from
        // Constant.User, so the user picker always has a starting department.
        if (StringUtils.isNotEmpty(bean.getDepartmentId())) {
            mDepartmentId = bean.getDepartmentId();
        } else {
            mDepartmentId = Constant.User.DEPARTMENT_ID;
        }

        if (StringUtils.isNotEmpty(bean.getDepartmentName())) {
            mDepartmentName = bean.getDepartmentName();
        } else {
            mDepartmentName = Constant.User.DEPARTMENT_NAME;
        }

        et_checkDesc.setText(bean.getCheckDesc());
        tv_subName.setText(bean.getSubName());
        // Seeds regmatBean with the stored values so that saving without picking a new subject
        // keeps the same cataCode and listCode.
        regmatBean.setSubName(bean.getSubName());
        regmatBean.setCataCode(bean.getCataCode());
        regmatBean.setListCode(bean.getListCode());

        // Only the yes or no code changes the tag, text and row visibility; any other value keeps
        // the "no" defaults from initView.
        if (SysParams.yes.getCode().equals(bean.getIsRemoteSup())) {
            tv_isRemoteSup.setTag(bean.getIsRemoteSup());
            String isRemoteSup = SysParams.yes.getName();
            tv_isRemoteSup.setText(isRemoteSup);
            rl_remoteSupDept.setVisibility(View.VISIBLE);
            rl_remoteSupPsn.setVisibility(View.VISIBLE);
        } else if (SysParams.no.getCode().equals(bean.getIsRemoteSup())) {
            tv_isRemoteSup.setTag(bean.getIsRemoteSup());
            String isRemoteSup = SysParams.no.getName();
            tv_isRemoteSup.setText(isRemoteSup);
            rl_remoteSupDept.setVisibility(View.GONE);
            rl_remoteSupPsn.setVisibility(View.GONE);
        }

        // Remote department and person are set only when an id is present; otherwise their tags
        // stay "".
        if (StringUtils.isNotEmpty(bean.getRemoteSupDeptId())) {
            tv_remoteSupDept.setTag(bean.getRemoteSupDeptId());
            tv_remoteSupDept.setText(bean.getRemoteSupDeptName());
        }


        if (StringUtils.isNotEmpty(bean.getRemoteSupPsnId())) {
            tv_remoteSupPsn.setTag(bean.getRemoteSupPsnId());
            tv_remoteSupPsn.setText(bean.getRemoteSupPsnName());
        }

        // Same yes/no mapping as above, without any row visibility change.
        if (SysParams.yes.getCode().equals(bean.getIsRandom())) {
            tv_isRandom.setTag(bean.getIsRandom());
            String isRandom = SysParams.yes.getName();
            tv_isRandom.setText(isRandom);
        } else if (SysParams.no.getCode().equals(bean.getIsRandom())) {
            tv_isRandom.setTag(bean.getIsRandom());
            String isRandom = SysParams.no.getName();
            tv_isRandom.setText(isRandom);
        }

        // The yes/no choice also shows or hides the visit level row.
        if (SysParams.yes.getCode().equals(bean.getIsUnaVisit())) {
            tv_isUnaVisit.setTag(bean.getIsUnaVisit());
            String isUnaVisit = SysParams.yes.getName();
            tv_isUnaVisit.setText(isUnaVisit);
            rl_visitLevel.setVisibility(View.VISIBLE);
        } else if (SysParams.no.getCode().equals(bean.getIsUnaVisit())) {
            tv_isUnaVisit.setTag(bean.getIsUnaVisit());
            String isUnaVisit = SysParams.no.getName();
            tv_isUnaVisit.setText(isUnaVisit);
            rl_visitLevel.setVisibility(View.GONE);
        }

        // An empty visit level is stored as "" in the tag, so checkData sees an empty value.
        tv_visitLevel.setTag(StringUtils.isNotEmpty(bean.getVisitLevel()) ? bean.getVisitLevel() : "");
        tv_visitLevel.setText(bean.getVisitLevelName());

        System.out.println(bean.getListCode());
    }


    /**
     * Camera sees every result first; then, for RESULT_OK only, the request code picks which view
     * or field is updated from the result extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        camera.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            String typeCode;
            String typeName;
            String checkPsnId;
            String checkPsnName;
            switch (requestCode) {
                // The type changes only when the returned code is non-empty; otherwise the old
                // name and code are kept.
                case REQUEST_CHECKTYPE:
                    if (data != null) {
                        typeCode = data.getStringExtra("bundle_param_code");
                        typeName = data.getStringExtra("bundle_param_name");
                        if (StringUtils.isNotEmpty(typeCode)) {
                            tv_checkType.setText(typeName);
                            tv_checkType.setTag(typeCode);
                        }
                    }
                    break;


                // Besides the persons, this also replaces mDepartmentId and mDepartmentName with
                // the picker's department, which is then saved and used the next time the picker
                // opens.
                case REQUEST_USERSELECT:
                    if (data != null) {

                        mDepartmentId = data.getStringExtra(
                                "bundle_dept_code");
                        mDepartmentName = data.getStringExtra(
                                "bundle_dept_name");
                        checkPsnId = data.getStringExtra(
                                "bundle_user_code");
                        checkPsnName = data.getStringExtra(
                                "bundle_user_name");
                        tv_checkPsn.setTag(checkPsnId);
                        tv_checkPsn.setText(checkPsnName);
                    }
                    break;

                // Updates the enterprise name and id tag, then redraws the required-row
                // backgrounds so the enterprise row loses its red mark.
                case REQUEST_ENTNAME:

                    String entNameDefault = data.getExtras().getString("entname", "");
                    tv_entName.setText(entNameDefault);

                    if (data != null) {
                        String entname = data.getExtras().getString("entname", "");
                        String entid = data.getExtras().getString("entid", "");
                        tv_entName.setText(entname);
                        tv_entName.setTag(entid);

                        refreshBackgourdImg();
                    }

                    break;

                // Replaces regmatBean with the serialized "bean" extra; only subName is shown, and
                // the codes travel along until checkData copies them.
                case REQUEST_SEARCH:

                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        regmatBean = (RegmatBean) bundle.getSerializable("bean");

                        tv_subName.setText(regmatBean.getSubName());
                    }
                    break;

                // The schema result also carries remote supervision settings: a yes or no code
                // updates that field and the row visibility, and the remote department tag and
                // text are overwritten, with "" when the extras do not hold them.
                case REQUEST_SCHEMA:

                    String ckSchemaDefault = data.getExtras().getString("schemaname", "");
                    tv_ckSchema.setText(ckSchemaDefault);
                    if (data != null) {
                        String ckSchema = data.getExtras().getString("schemaname", "");
                        String ckSchemaid = data.getExtras().getString("schemaid", "");
                        tv_ckSchema.setText(ckSchema);
                        tv_ckSchema.setTag(ckSchemaid);

                        refreshBackgourdImg();
                    }

                    String isRemoteSup = data.getExtras().getString("isRemoteSup", "");
                    String remoteSupDeptId = data.getExtras().getString("remoteSupDeptId", "");
                    String remoteSupDeptName = data.getExtras().getString("remoteSupDeptName", "");

                    if (SysParams.yes.getCode().equals(isRemoteSup)) {
                        tv_isRemoteSup.setTag(isRemoteSup);
                        isRemoteSup = SysParams.yes.getName();
                        tv_isRemoteSup.setText(isRemoteSup);
                        rl_remoteSupDept.setVisibility(View.VISIBLE);
                        rl_remoteSupPsn.setVisibility(View.VISIBLE);
                    } else if (SysParams.no.getCode().equals(isRemoteSup)) {
                        tv_isRemoteSup.setTag(isRemoteSup);
                        isRemoteSup = SysParams.no.getName();
                        tv_isRemoteSup.setText(isRemoteSup);
                        rl_remoteSupDept.setVisibility(View.GONE);
                        rl_remoteSupPsn.setVisibility(View.GONE);
                    }
                    tv_remoteSupDept.setTag(remoteSupDeptId);
                    tv_remoteSupDept.setText(remoteSupDeptName);

                    break;

                // Remote department chosen from the department picker; the required-row colours
                // are redrawn afterwards.
                case REQUEST_DEPT_REMOTE:
                    if (data != null) {
                        String deptId = data.getStringExtra(
                                "bundle_dept_code");
                        String deptName = data.getStringExtra(
                                "bundle_dept_name");

                        tv_remoteSupDept.setTag(deptId);
                        tv_remoteSupDept.setText(deptName);

                        refreshBackgourdImg();
                    }
                    break;

                // Remote person chosen; unlike REQUEST_USERSELECT it leaves mDepartmentId
                // unchanged.
                case REQUEST_USERSELECT2:
                    if (data != null) {
                        checkPsnId = data.getStringExtra(
                                "bundle_user_code");
                        checkPsnName = data.getStringExtra(
                                "bundle_user_name");
                        tv_remoteSupPsn.setTag(checkPsnId);
                        tv_remoteSupPsn.setText(checkPsnName);

                        refreshBackgourdImg();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Dispatches row clicks to edit dialogs, wheel selectors, time pickers or picker activities,
     * and handles the save button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // checkData runs first and fills mBean only when it passes; checkDate is skipped by
            // the && when it fails, and the activity closes only after the local save.
            case R.id.btn_next:
                if (checkData() && checkDate(tv_startCheckTime, tv_endCheckTime)) {
                    offlineService.saveCheckRecord(mBean);
                    ToastUtil.makeText(getActivity(), R.string.checkoffline_saved);
                    getActivity().finish();
                }

                break;

            // Edit dialogs receive the current text and the TextView that gets the edited value.
            case R.id.rl_ckActiveName:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_ckActiveName,
                        R.string.checkedit_ckActiveName_empty, tv_ckActiveName.getText().toString(),
                        tv_ckActiveName);
                break;

            // The schema list depends on the enterprise, so without an enterprise id the user is
            // told to choose one first and nothing opens.
            case R.id.rl_ckSchema:

                String entId = (String) tv_entName.getTag();
                if (StringUtils.isEmpty(entId)) {
                    ToastUtil.makeText(getActivity(), R.string.checkoffline_ent_first);
                    return;
                }

                Bundle schemaBundle = new Bundle();
                schemaBundle.putString("entuuid", entId);
                IntentUtils.startActivityForResult(this, getActivity(),
                        SchemaSelectListOfflineActivity.class, REQUEST_SCHEMA,
                        schemaBundle);
                break;

            // Opens the offline enterprise list with an empty bundle; the choice comes back as
            // REQUEST_ENTNAME.
            case R.id.rl_entName:
                Bundle bundle = new Bundle();
                IntentUtils.startActivityForResult(this, getActivity(),
                        EntSelectListOfflineActivity.class, REQUEST_ENTNAME,
                        bundle);
                break;

            case R.id.rl_prodAddress:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_prodAddress,
                        R.string.checkedit_prodAddress_hint, tv_prodAddress.getText().toString(),
                        tv_prodAddress);
                break;

            case R.id.rl_legalRepr:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_legalRepr,
                        R.string.checkedit_legalRepr_hint, tv_legalRepr.getText().toString(),
                        tv_legalRepr);
                break;
            case R.id.rl_duty:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_duty,
                        R.string.checkedit_duty_hint, tv_duty.getText().toString(), tv_duty);
                break;
            case R.id.rl_contactTel:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_contactTel,
                        R.string.checkedit_contactTel_hint, tv_contactTel.getText().toString(),
                        tv_contactTel);
                break;
            // Wheel over the locally stored check type params, given the current code and the
            // TextView it updates.
            case R.id.rl_checkType:
                String checkTypeCode = (String) tv_checkType.getTag();
                mWhellSelect.selectLocalParam(SysParams.checkType.getCode(),
                        checkTypeCode, tv_checkType);

                break;
            // Opens the user picker with the current ids and names and the current department; the
            // result returns as REQUEST_USERSELECT.
            case R.id.rl_checkPsn:
                String checkPsnId = tv_checkPsn.getTag().toString();
                String checkPsnName = tv_checkPsn.getText().toString().trim();
                mExpandSelect.expandSelectMultiUserOnline(checkPsnId, checkPsnName,
                        mDepartmentId, mDepartmentName, true, REQUEST_USERSELECT, false);
                break;
            // Both times are picked in the storage format yyyyMMddHHmmss with a year-to-minute
            // picker; the chosen value ends up in the view used by checkData.
            case R.id.rl_startCheckTime:
                mSelectTime.selectTime("", "yyyyMMddHHmmss",
                        tv_startCheckTime, DateType.TYPE_YMDHM);
                break;
            case R.id.rl_endCheckTime:
                mSelectTime.selectTime("", "yyyyMMddHHmmss",
                        tv_endCheckTime, DateType.TYPE_YMDHM);
                break;

            case R.id.rl_checkLocale:
                DialogUtils.showEditDialog(getActivity(), R.string.checkedit_checkLocale,
                        R.string.checkedit_checkLocale_hint, tv_checkLocale.getText().toString(),
                        tv_checkLocale);
                break;
            // This picker is started through the activity; its result is handled as
            // REQUEST_SEARCH.
            case R.id.rl_subName:
                IntentUtils.startActivityForResult(getActivity(),
                        CheckSelectregmatOfflineActivity.class, REQUEST_SEARCH);
                break;
            // Yes/no wheel whose callback shows the remote department and person rows for "yes"
            // and redraws colours so empty ones turn red; any other code hides them.
            case R.id.rl_isRemoteSup:
                String isRemoteSup = (String) tv_isRemoteSup.getTag();
                mWhellSelect.selectNetParam("",
                        isRemoteSup, tv_isRemoteSup, listYesNo, new WheelSelectCallback() {
                            @Override
                            public void onCallback(int position, String code) {
                                if (SysParams.yes.getCode().equals(code)) {
                                    rl_remoteSupDept.setVisibility(View.VISIBLE);
                                    rl_remoteSupPsn.setVisibility(View.VISIBLE);

                                    refreshBackgourdImg();
                                } else {
                                    rl_remoteSupDept.setVisibility(View.GONE);
                                    rl_remoteSupPsn.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
            // Department picker started from a fixed department code; the result returns as
            // REQUEST_DEPT_REMOTE.
            case R.id.rl_remoteSupDept:

                mExpandSelect.expandSelectPCDept(
                        "DEPT0000000000000000000000900000",
                        "", REQUEST_DEPT_REMOTE);
                break;
            // Person picker with no starting department; the result returns as
            // REQUEST_USERSELECT2.
            case R.id.rl_remoteSupPsn:
                String remoteSupPsn = tv_remoteSupPsn.getTag().toString();
                String remoteSupPsnName = tv_remoteSupPsn.getText().toString().trim();

                mExpandSelect.expandSelectMultiUserOnline(remoteSupPsn, remoteSupPsnName,
                        "", "", true, REQUEST_USERSELECT2, true);
                break;
            // Plain yes/no wheel with no side effects on other rows.
            case R.id.rl_isRandom:
                String isRandom = (String) tv_isRandom.getTag();
                mWhellSelect.selectNetParam("",
                        isRandom, tv_isRandom, listYesNo);
                break;
            // Yes/no wheel whose callback shows the visit level row only for "yes".
            case R.id.rl_isUnaVisit:
                String isUnaVisit = (String) tv_isUnaVisit.getTag();
                mWhellSelect.selectNetParam("",
                        isUnaVisit, tv_isUnaVisit, listYesNo, new WheelSelectCallback() {
                            @Override
                            public void onCallback(int position, String code) {
                                if (SysParams.yes.getCode().equals(code)) {
                                    rl_visitLevel.setVisibility(View.VISIBLE);
                                } else {
                                    rl_visitLevel.setVisibility(View.GONE);
                                }
                            }
                        });
                break;

            // Wheel over the local visit level params; this case has no break and falls into
            // default, which only breaks.
            case R.id.rl_visitLevel:
                String visitLevel = (String) tv_visitLevel.getTag();
                mWhellSelect.selectLocalParam(SysParams.visitLevel.getCode(),
                        visitLevel, tv_visitLevel);
            default:
                break;
        }

    }

    /**
     * 日期判断
     *
     * @param tv_checkdates
     * @param tv_checkdatee
     * @return
     */
    private boolean checkDate(TextView tv_checkdates, TextView tv_checkdatee) {
        // Compares the two display texts in yyyy-MM-dd HH:mm; when either is empty the check
        // passes, and a negative DateUtils.compareDate result shows app_date_error and returns
        // false.
        boolean isReturn = true;

        String checkdates = tv_checkdates.getText().toString();
        String checkdatee = tv_checkdatee.getText().toString();
        if (!StringUtils.isEmpty(checkdates) && !StringUtils.isEmpty(checkdatee)) {
            int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd HH:mm");
            if (state < 0) {
                ToastUtil.makeText(getActivity(), R.string.app_date_error);
                isReturn = false;
            }
        }
        return isReturn;
    }

    /**
     * Runs the checks in a fixed order; the first failure shows its message and returns false
     * before anything is written, so mBean changes only after every check passes.
     */
    private boolean checkData() {

        String entId = (String) tv_entName.getTag();
        if (StringUtils.isEmpty(entId)) {
            ToastUtil.makeText(getActivity(), R.string.checkoffline_ent_err);
            return false;
        }

        String entName = tv_entName.getText().toString().trim();
        if (StringUtils.isEmpty(entName)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_entName_empty);
            return false;
        }

        // The activity name is optional; an empty value is saved as "".
        String ckActiveName = tv_ckActiveName.getText().toString().trim();
        if (StringUtils.isEmpty(ckActiveName)) {
            ckActiveName = "";
        }

        String ckSchemaId = (String) tv_ckSchema.getTag();
        if (StringUtils.isEmpty(ckSchemaId)) {
            ToastUtil.makeText(getActivity(), R.string.checkoffline_schema_err);
            return false;
        }

        String ckSchema = tv_ckSchema.getText().toString().trim();
        if (StringUtils.isEmpty(ckSchema)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_ckSchema_empty);
            return false;
        }


        String prodAddress = tv_prodAddress.getText().toString().trim();
        if (StringUtils.isEmpty(prodAddress)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_prodAddress_empty);
            return false;
        }

        String legalRepr = tv_legalRepr.getText().toString().trim();
        if (StringUtils.isEmpty(legalRepr)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_legalRepr_empty);
            return false;
        }

        String duty = tv_duty.getText().toString().trim();
        if (StringUtils.isEmpty(duty)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_duty_empty);
            return false;
        }

        String contactTel = tv_contactTel.getText().toString().trim();
        if (StringUtils.isEmpty(contactTel)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_contactTel_empty);
            return false;
        }

        String checkTypeCode = (String) tv_checkType.getTag();
        String checkTypeName = tv_checkType.getText().toString().trim();
        if (StringUtils.isEmpty(checkTypeCode)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_checkType_empty);
            return false;
        }
        // Department values fall back to "" when the fields are empty.
        String checkPsnId = (String) tv_checkPsn.getTag();
        String checkPsnName = tv_checkPsn.getText().toString().trim();
        String departmentId = "";
        String departmentName = "";
        if (StringUtils.isNotEmpty(mDepartmentId)) {
            departmentId = mDepartmentId;
        }
        if (StringUtils.isNotEmpty(mDepartmentName)) {
            departmentName = mDepartmentName;
        }
        if (StringUtils.isEmpty(checkPsnId)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_checkPsn_empty);
            return false;
        }
        // A check person id string without a comma, such as a single id, is rejected with
        // check_checkpersdon_check.
        if (!checkPsnId.contains(",")) {
            ToastUtil.makeText(getActivity(), R.string.check_checkpersdon_check);
            return false;
        }

        // Times are read from the tags, so the raw yyyyMMddHHmmss strings are what get saved.
        String startCheckTime = (String) tv_startCheckTime.getTag();
        if (StringUtils.isEmpty(startCheckTime)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_startCheckTime_empty);
            return false;
        }

        String endCheckTime = (String) tv_endCheckTime.getTag();
        if (StringUtils.isEmpty(endCheckTime)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_endCheckTime_empty);
            return false;
        }

        String subName = tv_subName.getText().toString().trim();
        if (StringUtils.isEmpty(subName)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_subName_empty);
            return false;
        }

        String checkLocale = tv_checkLocale.getText().toString();
        if (StringUtils.isEmpty(checkLocale)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_checkLocale_empty);
            return false;
        }

        String checkDesc = et_checkDesc.getText().toString();
        if (StringUtils.isEmpty(checkDesc)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_checkDesc_empty);
            return false;
        }


        // Remote supervision must have a code; with "yes", a remote department and a remote person
        // are also required.
        String isRemoteSup = tv_isRemoteSup.getTag().toString();
        if (StringUtils.isEmpty(isRemoteSup)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_isRemoteSup_empty);
            return false;
        }
        String remoteSupDept = tv_remoteSupDept.getTag().toString();
        String remoteSupDeptName = tv_remoteSupDept.getText().toString();
        if (SysParams.yes.getCode().equals(isRemoteSup) && StringUtils.isEmpty(remoteSupDept)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_remoteSupDept_empty);
            return false;
        }


        // With "no", the remote department and person are blanked so that values left in hidden
        // rows are not saved.
        if (SysParams.no.getCode().equals(isRemoteSup)) {
            remoteSupDept = "";
            remoteSupDeptName = "";
        }

        String remoteSupPsn = tv_remoteSupPsn.getTag().toString();
        String remoteSupPsnName = tv_remoteSupPsn.getText().toString();
        if (SysParams.yes.getCode().equals(isRemoteSup) && StringUtils.isEmpty(remoteSupPsn)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_remoteSupPsn_empty);
            return false;
        }

        if (SysParams.no.getCode().equals(isRemoteSup)) {
            remoteSupPsn = "";
            remoteSupPsnName = "";
        }

        // Both flags must be set; with the initView defaults they hold the "no" code.
        String isRandom = tv_isRandom.getTag().toString();
        if (StringUtils.isEmpty(isRandom)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_isRandom_empty);
            return false;
        }
        String isUnaVisit = tv_isUnaVisit.getTag().toString();
        if (StringUtils.isEmpty(isUnaVisit)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_isUnaVisit_empty);
            return false;
        }

        // A visit level is required only when the visit flag is "yes", and it is cleared when the
        // flag is "no".
        String visitLevel = tv_visitLevel.getTag().toString();
        if (SysParams.yes.getCode().equals(isUnaVisit) && StringUtils.isEmpty(visitLevel)) {
            ToastUtil.makeText(getActivity(), R.string.checkedit_visitLevel_empty);
            return false;
        }

        if (SysParams.no.getCode().equals(isUnaVisit)) {
            visitLevel = "";
        }

        // All checks passed; every value is copied into mBean, which the callers then store
        // through saveCheckRecord.
        mBean.setCkActiveName(ckActiveName);
        mBean.setImgUuids(camera.getStringFile());
        mBean.setCkschemaName(ckSchema);
        mBean.setCkschemaUuid(ckSchemaId);
        mBean.setEntUuid(entId);
        mBean.setEntName(entName);
        mBean.setProdAddress(prodAddress);
        mBean.setLegalRepr(legalRepr);
        mBean.setDuty(duty);
        mBean.setContactTel(contactTel);
        mBean.setCheckTypeCode(checkTypeCode);
        mBean.setCheckTypeName(checkTypeName);
        mBean.setCheckPsnId(checkPsnId);
        mBean.setCheckPsnName(checkPsnName);
        mBean.setStartCheckTime(startCheckTime);
        mBean.setEndCheckTime(endCheckTime);
        mBean.setCheckLocale(checkLocale);
        // Sub fields come from regmatBean rather than from the displayed text, so the two codes
        // stay paired with the chosen name.
        mBean.setSubName(regmatBean.getSubName());
        mBean.setCataCode(regmatBean.getCataCode());
        mBean.setListCode(regmatBean.getListCode());
        mBean.setCheckDesc(checkDesc);
        mBean.setDepartmentId(departmentId);
        mBean.setDepartmentName(departmentName);
        // The record is marked with remark2 "1" on every save from this screen.
        mBean.setRemark2("1");
        mBean.setImgUuids(camera.getStringFile());
        mBean.setIsRemoteSup(isRemoteSup);
        mBean.setRemoteSupDeptId(remoteSupDept);
        mBean.setRemoteSupDeptName(remoteSupDeptName);
        mBean.setRemoteSupPsnId(remoteSupPsn);
        mBean.setRemoteSupPsnName(remoteSupPsnName);
        mBean.setIsRandom(isRandom);
        mBean.setIsUnaVisit(isUnaVisit);
        mBean.setVisitLevel(visitLevel);

        return true;
    }

    /**
     * Because rootView outlives view recreation, it is first removed from any old parent; adding a
     * view that still has a parent throws IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    //--------------------------------------------------- 上传 start ---------------------------------------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the upload item from menu_upload to the host's options menu.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_upload, menu);
    }

    /**
     * Upload saves the validated record locally first, so commitData reads the current values back
     * from the store.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.menu_upload:
                if (checkData() && checkDate(tv_startCheckTime, tv_endCheckTime)) {
                    offlineService.saveCheckRecord(mBean);
                    commitData();
                }
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Handler对象
     */
    private Handler mHandler;
    /**
     * 上传数据 锁
     */
    private Object lockUpload = new Object();
    /**
     * Number of upload results expected for the current run: the record (if still stored) plus its
     * hazards, content items and illegal acts.
     */
    private int totalCount;
    /**
     * Results counted so far; changed inside lockUpload and compared with totalCount after each
     * message.
     */
    private int finishCount;
    /**
     * Progress dialog for the current upload run; set to null when the run ends so the next run
     * builds a new one with a new max.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True from the start of a run until the last result is counted; commitData returns early
     * while it is set.
     */
    private boolean hasUploadTask = false;
    /**
     * Yes/no options for the wheel selectors, filled in initData.
     */
    private List<SysParamsBean> listYesNo = new ArrayList<>();


    /**
     * 检查记录上传消息
     */
    private static final int MESSAGE_CHECKRECORD_ADD = 100;
    /**
     * 隐患上传消息
     */
    private static final int MESSAGE_HD_ADD = 101;
    /**
     * 检查内容上传消息
     */
    private static final int MESSAGE_CON_ADD = 104;
    /**
     * 违法行为上传消息
     */
    private static final int MESSAGE_ILLEGA_ADD = 105;

    /**
     * Each async task posts one message; every message adds one to finishCount, and when
     * finishCount reaches totalCount the run ends.
     */
    private void initHandler() {
        //创建一个Handler实例,重写handleMessage方法,解析数据显示到UI上
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // 此处可以更新UI

                synchronized (lockUpload) {
                    // Every message counts one finished item, whatever its type or result.
                    finishCount++;
                }
                refreshUploadDialog(finishCount);

                // For the record message, arg1 == 1 starts the uploads of the hazards, contents
                // and illegal acts linked to the checkuuid in msg.obj; any other value counts them
                // as finished without uploading, so the run still ends. Example: 2 hazards, 3
                // contents and 1 illegal act give totalCount 7, and a failed record moves
                // finishCount from 1 to 7.
                if (msg.what == MESSAGE_CHECKRECORD_ADD) {
                    String checkUuid = (String) msg.obj;
                    int successcode = msg.arg1;
                    List<HdangerBean> list = offlineService.getHdListByCheckuuid(checkUuid);
                    List<CkContentBean> conList = offlineService.getContentItemListByCheckuuid(checkUuid);
                    List<IllegalBean> illegaList = offlineService.getIllegaListByCheckuuid(checkUuid);

                    if (successcode == 1) {
                        uploadHd(list);
                        uploadCon(conList);
                        uploadIllega(illegaList);
                    } else {
                        int hdCount = list.size();
                        int conCount = conList.size();
                        int illegaCount = illegaList.size();
                        synchronized (lockUpload) {
                            finishCount += hdCount;
                            finishCount += conCount;
                            finishCount += illegaCount;
                        }
                        refreshUploadDialog(finishCount);
                    }

                } else if (msg.what == MESSAGE_HD_ADD) {
                    String hdUuid = (String) msg.obj;
                    int successcode = msg.arg1;

                } else if (msg.what == MESSAGE_CON_ADD) {
                    String conUuid = (String) msg.obj;
                    int successcode = msg.arg1;

                } else if (msg.what == MESSAGE_ILLEGA_ADD) {
                    String conUuid = (String) msg.obj;
                    int successcode = msg.arg1;

                }
                // Ends the run: the dialog closes, the counters and the flag reset, and
                // checkUpload decides between success and retry.
                if (finishCount == totalCount) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    finishCount = 0;
                    totalCount = 0;
                    hasUploadTask = false;
                    checkUpload();
                }
            }
        };
    }

    /**
     * Treats the upload as done only when the store returns no record and empty hazard, content
     * and illegal lists for mCheckUuid; then it shows a success message and closes, and otherwise
     * offers a retry.
     */
    private void checkUpload() {
        CheckBean bean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
        List<HdangerBean> hdList = offlineService.getHdListByCheckuuid(mCheckUuid);
        List<CkContentBean> conList = offlineService.getContentItemListByCheckuuid(mCheckUuid);
        List<IllegalBean> illegaList = offlineService.getIllegaListByCheckuuid(mCheckUuid);

        if (bean == null && hdList.size() == 0 && conList.size() == 0 && illegaList.size() == 0) {

            ToastUtil.makeText(getActivity(), R.string.checkoffline_checkrecord_save_success);
            getActivity().finish();
        } else {
            showUploadErrDialog();
        }
    }


    /**
     * 创建进度条对话框
     */
    private synchronized void createProgressDialog(int max) {
        // The max is set only when the dialog is built, so a dialog kept from an earlier run would
        // keep its old max.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setTitle(R.string.progress_title);
            mProgressDialog.setMessage(getString(R.string.progress_message));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgress(0);
            mProgressDialog.setMax(max);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 刷新进度条对话框
     */
    private void refreshUploadDialog(int progress) {
        // Builds the dialog on first use with totalCount as its max, then shows the given
        // progress.
        if (mProgressDialog == null) {
            createProgressDialog(totalCount);
        }
        mProgressDialog.setProgress(progress);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Starts one upload run: returns early if a run is active or the network is down, otherwise
     * sets totalCount and starts the async tasks.
     */
    private void commitData() {
        // 已有上传任务,不在启动新的上传任务
        if (hasUploadTask) {
            return;
        }

        // 检查本地网络是否可用
        if (!NetworkUtils.checkNetState(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
            return;
        }

        // 上传数据的总数量 = 检查记录+隐患记录+检查内容+违法行为
        CheckBean ckBean = offlineService.getCheckRecordByCheckuuid(mCheckUuid);
        if (ckBean != null) {
            List<HdangerBean> hdList = offlineService.getHdListByCheckuuid(mCheckUuid);
            totalCount = hdList.size() + 1;

            List<CkContentBean> conList = offlineService.getContentItemListByCheckuuid(mCheckUuid);
            totalCount += conList.size();

            List<IllegalBean> illegaList = offlineService.getIllegaListByCheckuuid(mCheckUuid);
            totalCount += illegaList.size();
            finishCount = 0;
            if (totalCount > 0) {
                hasUploadTask = true;
                uploadCheckRecord(ckBean);
                // Handler messages are handled on the main thread after this method returns, so
                // the progress shown here starts at 0 before any result is counted.
                refreshUploadDialog(0);
            }
        } else {
            // 上传数据的总数量 = 隐患记录+未上传的违法行为+未上传的检查内容
            List<HdangerBean> hdList = offlineService.getHdListByCheckuuid(mCheckUuid);
            totalCount = hdList.size();

            List<IllegalBean> illegalistUnUpload = offlineService.getIllegaLListCheckIsUploaded();
            totalCount += illegalistUnUpload.size();


            List<CkContentBean> conlistUnUpload = offlineService.getContentItemListCheckIsUploaded();
            totalCount += conlistUnUpload.size();
            finishCount = 0;
            // When nothing is left to upload, no run starts and no message is shown.
            if (totalCount > 0) {
                hasUploadTask = true;

                uploadHd(hdList);
                uploadCon(conlistUnUpload);
                uploadIllega(illegalistUnUpload);

                refreshUploadDialog(0);
            }
        }
    }

    /**
     * Retry dialog; its button calls commitData again, which is allowed because the handler
     * cleared hasUploadTask before checkUpload ran.
     */
    private void showUploadErrDialog() {
        DialogUtils.showDialog(getActivity(), R.string.checkoffline_checkrecord_save_fail,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commitData();
                    }
                });
    }


    /**
     * 上传检查记录
     */
    private void uploadCheckRecord(CheckBean bean) {
        // The task gets the handler and MESSAGE_CHECKRECORD_ADD, which it posts when it finishes;
        // the handler reads msg.obj and arg1 from that message.
        AsyncOfflineCheckAdd asyncOfflineCheckAdd = new AsyncOfflineCheckAdd(getActivity(),
                mHandler, MESSAGE_CHECKRECORD_ADD,
                offlineService, bean);
        // Runs on the thread pool, so it runs in parallel with the other upload tasks rather than
        // waiting in AsyncTask's default serial queue.
        asyncOfflineCheckAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 上传隐患
     */
    private void uploadHd(List<HdangerBean> list) {
        // One task per hazard, each posting one MESSAGE_HD_ADD, which matches the per-item count
        // in totalCount.
        for (HdangerBean bean : list) {
            AsyncOfflineHdAdd asyncOfflineHdAdd = new AsyncOfflineHdAdd(getActivity(),
                    mHandler, MESSAGE_HD_ADD,
                    offlineService, bean);
            asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 上传检查内容
     */
    private void uploadCon(List<CkContentBean> list) {
        // One task per content item, each posting one MESSAGE_CON_ADD to the handler.
        for (CkContentBean bean : list) {
            AsyncOffConEdit asyncOfflineHdAdd = new AsyncOffConEdit(getActivity(),
                    mHandler, MESSAGE_CON_ADD,
                    offlineService, bean);
            asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * 上传违法行为
     */
    private void uploadIllega(List<IllegalBean> list) {
        // One task per illegal act, each posting one MESSAGE_ILLEGA_ADD to the handler.
        for (IllegalBean bean : list) {
            AsyncOffIllegalEdit asyncOfflineHdAdd = new AsyncOffIllegalEdit(getActivity(),
                    mHandler, MESSAGE_ILLEGA_ADD,
                    offlineService, bean);
            asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //--------------------------------------------------- 上传 end---------------------------------------------------


    /**
     * 保存按钮点击回调接口
     */
    public interface SaveClickListener {

        /**
         * Called by the implementer to report that a save succeeded; takes no arguments.
         */
        void onSaveSuccess();
    }
}
