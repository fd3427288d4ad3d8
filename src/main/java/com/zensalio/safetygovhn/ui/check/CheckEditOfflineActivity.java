/*
 * Collects the basic details of an inspection record offline: each clickable row opens an edit
 * dialog, a wheel picker, a time picker or another screen. The chosen value is shown in that row's
 * TextView, and for picked fields the code is kept in the view's tag. Values from other screens
 * come back through onActivityResult, which fills the same views and the department fields. On
 * Next, checkData validates the views and copies them into the shared CheckBean, which the
 * location callback also writes coordinates into. The bean is then saved through OfflineService,
 * and its uuid, the start time and the enterprise uuid go to the content list screen.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.RegmatBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：基本信息录入
 */
public class CheckEditOfflineActivity extends BaseFragmentActivity implements View.OnClickListener, BaiduLocation.BaiduLocationListener {
    /**
     * Request codes that onActivityResult matches to tell which screen returned;
     * REQUEST_USERSELECT is handed to the multi-user picker and REQUEST_SEARCH to the basis
     * selection screen.
     */
    private static final int REQUEST_CHECKTYPE = 200;
    private static final int REQUEST_USERSELECT = 201;
    private static final int REQUEST_SEARCH = 202;
    private WhellSelect mWhellSelect;
    private View rootView;
    private Button btn_next;
    private String mDocNo;
    /**
     * mEntUuid is sent to the next screen under bundle_entuuid when Next is pressed.
     */
    private String mEntUuid, mRemark1;
    private String mCheckUuid;
    /**
     * The department is chosen together with the inspector. Both fields start as empty strings so
     * the picker and the bean receive a string until a selection returns.
     */
    private String mDepartmentId = "";
    private String mDepartmentName = "";
    private ExpandSelect mExpandSelect;

    // 编辑信息
    private RelativeLayout rl_docFullNo, rl_entName, rl_ckSchema, rl_ckActiveName, rl_prodAddress, rl_legalRepr,
            rl_duty, rl_contactTel, rl_checkType, rl_checkPsn, rl_startCheckTime, rl_checkLocale, rl_subName,
            rl_isRandom, rl_isUnaVisit, rl_visitLevel;
    /**
     * These views double as the form's state: the text holds the shown value, and for picked
     * fields the tag holds the code that checkData reads.
     */
    private TextView tv_docFullNo, tv_entName, tv_ckSchema, tv_ckActiveName, tv_prodAddress, tv_legalRepr, tv_duty, tv_contactTel, tv_checkType, tv_checkPsn, tv_startCheckTime, tv_checkLocale, tv_subName, tv_isRandom, tv_isUnaVisit, tv_visitLevel;

    private Dialog mDialog;
    private Handler mHandler;
    /**
     * Set only when the basis selection screen returns; checkData copies its subName, cataCode and
     * listCode into the record.
     */
    private RegmatBean regmatBean;
    private SelectTime mSelectTime;

    // 定位
    private BaiduLocation baiduLocation;
    private OfflineService offlineService;
    /**
     * One record object is kept for the life of the screen, so repeated Next presses and location
     * callbacks all write into the same bean.
     */
    private CheckBean mBean;
    /**
     * The yes and no options, in that order, offered by the two yes/no wheel pickers.
     */
    private List<SysParamsBean> listYesNo = new ArrayList<SysParamsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.checkedit_title);
        // The inflated root is kept because every findViewById below runs on it and WhellSelect is
        // given it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_check_edit_offline, null);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        // The service is created first because the Next handler saves through it.
        offlineService = new OfflineService(this);
        // 编辑信息
        rl_docFullNo = (RelativeLayout) rootView.findViewById(R.id.rl_docFullNo);
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        rl_ckSchema = (RelativeLayout) rootView.findViewById(R.id.rl_ckSchema);
        rl_prodAddress = (RelativeLayout) rootView.findViewById(R.id.rl_prodAddress);
        rl_legalRepr = (RelativeLayout) rootView.findViewById(R.id.rl_legalRepr);
        rl_duty = (RelativeLayout) rootView.findViewById(R.id.rl_duty);
        rl_contactTel = (RelativeLayout) rootView.findViewById(R.id.rl_contactTel);
        rl_checkType = (RelativeLayout) rootView.findViewById(R.id.rl_checkType);
        rl_checkPsn = (RelativeLayout) rootView.findViewById(R.id.rl_checkPsn);
        rl_startCheckTime = (RelativeLayout) rootView.findViewById(R.id.rl_startCheckTime);
        rl_checkLocale = (RelativeLayout) rootView.findViewById(R.id.rl_checkLocale);
        rl_subName = (RelativeLayout) rootView.findViewById(R.id.rl_subName);
        btn_next = (Button) rootView.findViewById(R.id.btn_next);
        rl_isRandom = (RelativeLayout) rootView.findViewById(R.id.rl_isRandom);
        rl_isUnaVisit = (RelativeLayout) rootView.findViewById(R.id.rl_isUnaVisit);
        rl_visitLevel = (RelativeLayout) rootView.findViewById(R.id.rl_visitLevel);
        rl_ckActiveName = (RelativeLayout) rootView.findViewById(R.id.rl_ckActiveName);
        // 选择监听
        rl_ckActiveName.setOnClickListener(this);
        rl_prodAddress.setOnClickListener(this);
        rl_ckSchema.setOnClickListener(this);
        rl_legalRepr.setOnClickListener(this);
        rl_duty.setOnClickListener(this);
        rl_contactTel.setOnClickListener(this);
        rl_checkType.setOnClickListener(this);
        rl_checkPsn.setOnClickListener(this);
        rl_startCheckTime.setOnClickListener(this);
        rl_checkLocale.setOnClickListener(this);
        rl_entName.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rl_subName.setOnClickListener(this);
        rl_isRandom.setOnClickListener(this);
        rl_isUnaVisit.setOnClickListener(this);
        rl_visitLevel.setOnClickListener(this);

        tv_ckActiveName = (TextView) rootView.findViewById(R.id.tv_ckActiveName);
        tv_docFullNo = (TextView) rootView.findViewById(R.id.tv_docFullNo);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        tv_ckSchema = (TextView) rootView.findViewById(R.id.tv_ckSchema);
        tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);
        tv_legalRepr = (TextView) rootView.findViewById(R.id.tv_legalRepr);
        tv_duty = (TextView) rootView.findViewById(R.id.tv_duty);
        tv_contactTel = (TextView) rootView.findViewById(R.id.tv_contactTel);
        tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
        tv_checkPsn = (TextView) rootView.findViewById(R.id.tv_checkPsn);
        tv_startCheckTime = (TextView) rootView.findViewById(R.id.tv_startCheckTime);
        tv_checkLocale = (TextView) rootView.findViewById(R.id.tv_checkLocale);
        tv_subName = (TextView) rootView.findViewById(R.id.tv_subName);
        tv_isRandom = (TextView) rootView.findViewById(R.id.tv_isRandom);
        tv_isUnaVisit = (TextView) rootView.findViewById(R.id.tv_isUnaVisit);
        tv_visitLevel = (TextView) rootView.findViewById(R.id.tv_visitLevel);

        // Tags start as empty strings because onClick and checkData call getTag().toString(),
        // which would throw on a null tag, and checkData treats an empty tag as "not selected".
        tv_checkType.setTag("");
        tv_checkPsn.setTag("");
        tv_startCheckTime.setTag("");
        // Both yes/no fields default to no, so their required checks pass without user input. With
        // isUnaVisit set to no, any visit level is discarded when the data is saved.
        tv_isRandom.setTag(SysParams.no.getCode());
        tv_isRandom.setText(SysParams.no.getName());
        tv_isUnaVisit.setTag(SysParams.no.getCode());
        tv_isUnaVisit.setText(SysParams.no.getName());
        tv_visitLevel.setTag("");

        // Each picker helper is created once and reused for every tap on its rows.
        mWhellSelect = new WhellSelect(this, rootView);
        mSelectTime = new SelectTime(this);
        mExpandSelect = new ExpandSelect(this);

        // Entries are built from the yes and no parameter codes and names, so a chosen code can be
        // compared with SysParams.yes.getCode() later.
        SysParamsBean bean = new SysParamsBean();
        bean.setParCode(SysParams.yes.getCode());
        bean.setParName(SysParams.yes.getName());
        listYesNo.add(bean);
        SysParamsBean bean1 = new SysParamsBean();
        bean1.setParCode(SysParams.no.getCode());
        bean1.setParName(SysParams.no.getName());
        listYesNo.add(bean1);

        // The bean exists before location starts, so a callback that arrives early has somewhere
        // to store the coordinates.
        mBean = new CheckBean();
        // 开始定位
        baiduLocation = new BaiduLocation(this, this);
        baiduLocation.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled screen leaves the current field
        // values untouched.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CHECKTYPE:// 选择检查类型
                    if (null != data) {
                        String typeCode = data.getStringExtra("bundle_param_code");
                        String typeName = data.getStringExtra("bundle_param_name");
                        // The view is updated only when a code came back, so an empty result does
                        // not wipe the earlier choice.
                        if (StringUtils.isNotEmpty(typeCode)) {
                            tv_checkType.setText(typeName);
                            tv_checkType.setTag(typeCode);
                        }
                    }
                    break;
                case REQUEST_USERSELECT:// 选择检查人员
                    if (null != data) {
                        // The department is overwritten together with the inspector, so the next
                        // picker call reopens with the same department and inspector.
                        mDepartmentId = data.getStringExtra("bundle_dept_code");
                        mDepartmentName = data.getStringExtra("bundle_dept_name");
                        String checkPsnId = data.getStringExtra("bundle_user_code");
                        String checkPsnName = data.getStringExtra("bundle_user_name");
                        tv_checkPsn.setTag(checkPsnId);
                        tv_checkPsn.setText(checkPsnName);
                    }
                    break;
                case REQUEST_SEARCH:// 选择检查依据
                    if (null != data) {
                        // Only the name is shown. The whole bean is kept because checkData also
                        // needs its catalogue and list codes.
                        regmatBean = (RegmatBean) data.getExtras().getSerializable("bean");
                        tv_subName.setText(regmatBean.getSubName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_entName://企业名称
                // Free-text fields use an edit dialog that starts from the current text and writes
                // back into the view passed in.
                DialogUtils.showEditDialog(this, R.string.checkedit_entName, R.string.checkedit_entName_hint, tv_entName.getText().toString(), tv_entName);
                break;
            case R.id.rl_ckActiveName://检查活动名称
                DialogUtils.showEditDialog(this, R.string.checkedit_ckActiveName, R.string.checkedit_ckActiveName_empty, tv_ckActiveName.getText().toString(), tv_ckActiveName);
                break;
            case R.id.rl_ckSchema://检查方案
                DialogUtils.showEditDialog(this, R.string.checkedit_ckSchema, R.string.checkedit_ckSchema_hint, tv_ckSchema.getText().toString(), tv_ckSchema);
                break;
            case R.id.rl_prodAddress://生产场所地址
                DialogUtils.showEditDialog(this, R.string.checkedit_prodAddress, R.string.checkedit_prodAddress_hint, tv_prodAddress.getText().toString(), tv_prodAddress);
                break;
            case R.id.rl_legalRepr://法定代表人
                DialogUtils.showEditDialog(this, R.string.checkedit_legalRepr, R.string.checkedit_legalRepr_hint, tv_legalRepr.getText().toString(), tv_legalRepr);
                break;
            case R.id.rl_duty://负责人
                DialogUtils.showEditDialog(this, R.string.checkedit_duty, R.string.checkedit_duty_hint, tv_duty.getText().toString(), tv_duty);
                break;
            case R.id.rl_contactTel://联系电话
                DialogUtils.showEditDialog(this, R.string.checkedit_contactTel, R.string.checkedit_contactTel_hint, tv_contactTel.getText().toString(), tv_contactTel);
                break;
            case R.id.rl_checkType:// 检查类型
                String checkTypeCode = (String) tv_checkType.getTag();
                // The current tag preselects the wheel, and the list comes from the local
                // parameters stored under the check type code.
                mWhellSelect.selectLocalParam(SysParams.checkType.getCode(), checkTypeCode, tv_checkType);
                break;
            case R.id.rl_checkPsn:// 检查人员
                // The current ids, names and department are passed so the picker opens with the
                // earlier choice. Its result returns under REQUEST_USERSELECT.
                String checkPsnId = tv_checkPsn.getTag().toString();
                String checkPsnName = tv_checkPsn.getText().toString().trim();
                mExpandSelect.expandSelectMultiUserOnline(checkPsnId, checkPsnName, mDepartmentId, mDepartmentName,
                        false, REQUEST_USERSELECT, false);
                break;
            case R.id.rl_startCheckTime:// 开始日期
                // The tag holds the selected time in the yyyyMMddHHmmss pattern given here;
                // checkData and the Next handler read that tag, not the display text.
                mSelectTime.selectTime(tv_startCheckTime.getTag().toString(), "yyyyMMddHHmmss", tv_startCheckTime, DateType.TYPE_YMDHM);
                break;
            case R.id.rl_checkLocale:// 检查场所
                DialogUtils.showEditDialog(this, R.string.checkedit_checkLocale, R.string.checkedit_checkLocale_hint, tv_checkLocale.getText().toString(), tv_checkLocale);
                break;
            case R.id.rl_subName:// 选择检查依据
                // Opens the basis selection screen, whose result is handled under REQUEST_SEARCH.
                IntentUtils.startActivityForResult(this, CheckSelectregmatOfflineActivity.class, REQUEST_SEARCH);
                break;
            case R.id.rl_isRandom:
                String isRandom = (String) tv_isRandom.getTag();
                // The parameter code is empty because the options come from listYesNo, not from a
                // stored parameter type.
                mWhellSelect.selectNetParam("", isRandom, tv_isRandom, listYesNo);
                break;
            case R.id.rl_isUnaVisit:
                String isUnaVisit = (String) tv_isUnaVisit.getTag();
                mWhellSelect.selectNetParam("", isUnaVisit, tv_isUnaVisit, listYesNo, new WheelSelectCallback() {
                    @Override
                    public void onCallback(int position, String code) {
                        // The visit level row is shown only when yes is picked. Hiding it does not
                        // clear its tag; checkData drops the level when the answer is no.
                        if (SysParams.yes.getCode().equals(code)) {
                            rl_visitLevel.setVisibility(View.VISIBLE);
                        } else {
                            rl_visitLevel.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.rl_visitLevel://回访等级
                String visitLevel = (String) tv_visitLevel.getTag();
                mWhellSelect.selectLocalParam(SysParams.visitLevel.getCode(), visitLevel, tv_visitLevel);
                break;
            case R.id.btn_next:// 下一步
                // checkData both validates and fills mBean, so the save and the navigation happen
                // only when it returns true.
                if (checkData()) {
                    offlineService.saveCheckRecord(mBean);
                    Bundle bundle = new Bundle();
                    bundle.putString("checkuuid", mBean.getCheckUuid());
                    bundle.putString("bundle_entuuid", mEntUuid);
                    // The start time is sent as the formatted tag value, in the same form that is
                    // saved in the bean.
                    String checkTime = tv_startCheckTime.getTag().toString();
                    bundle.putString("checktime", checkTime);
                    IntentUtils.startActivity(this, CheckContentListOfflineActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one with a toast,
     * returning false before the bean is touched. The check activity name, schema, duty, locale
     * and inspector are not required. If every check passes, all values are copied into mBean and
     * it returns true.
     */
    private boolean checkData() {
        String ckSchema = tv_ckSchema.getText().toString().trim();
        String ckActiveName = tv_ckActiveName.getText().toString().trim();
        // A blank activity name is stored as an empty string.
        ckActiveName = StringUtils.isEmpty(ckActiveName) ? "" : ckActiveName;
        String entName = tv_entName.getText().toString().trim();
        if (StringUtils.isEmpty(entName)) {
            ToastUtil.makeText(this, R.string.checkedit_entName_empty);
            return false;
        }
        String prodAddress = tv_prodAddress.getText().toString().trim();
        if (StringUtils.isEmpty(prodAddress)) {
            ToastUtil.makeText(this, R.string.checkedit_prodAddress_empty);
            return false;
        }
        String legalRepr = tv_legalRepr.getText().toString().trim();
        if (StringUtils.isEmpty(legalRepr)) {
            ToastUtil.makeText(this, R.string.checkedit_legalRepr_empty);
            return false;
        }
        String duty = tv_duty.getText().toString().trim();
        String contactTel = tv_contactTel.getText().toString().trim();
        if (StringUtils.isEmpty(contactTel)) {
            ToastUtil.makeText(this, R.string.checkedit_contactTel_empty);
            return false;
        }
        // The check type is validated on its code tag, not on the shown name.
        String checkTypeCode = tv_checkType.getTag().toString();
        String checkTypeName = tv_checkType.getText().toString().trim();
        if (StringUtils.isEmpty(checkTypeCode)) {
            ToastUtil.makeText(this, R.string.checkedit_checkType_empty);
            return false;
        }
        String subName = tv_subName.getText().toString().trim();
        if (StringUtils.isEmpty(subName)) {
            ToastUtil.makeText(this, R.string.checkedit_subName_empty);
            return false;
        }
        // The start time is validated on its tag, which stays empty until a time is picked.
        String startCheckTime = tv_startCheckTime.getTag().toString();
        if (StringUtils.isEmpty(startCheckTime)) {
            ToastUtil.makeText(this, R.string.checkedit_startCheckTime_empty);
            return false;
        }
        String checkLocale = tv_checkLocale.getText().toString();
        String isRandom = tv_isRandom.getTag().toString();
        if (StringUtils.isEmpty(isRandom)) {
            ToastUtil.makeText(this, R.string.checkedit_isRandom_empty);
            return false;
        }
        String isUnaVisit = tv_isUnaVisit.getTag().toString();
        if (StringUtils.isEmpty(isUnaVisit)) {
            ToastUtil.makeText(this, R.string.checkedit_isUnaVisit_empty);
            return false;
        }
        String visitLevel = tv_visitLevel.getTag().toString();
        String visitLevelName = tv_visitLevel.getText().toString();
        // A visit level is required only when isUnaVisit is yes. For example, isUnaVisit yes with
        // an empty level tag shows the toast and returns false.
        if (SysParams.yes.getCode().equals(isUnaVisit) && StringUtils.isEmpty(visitLevel)) {
            ToastUtil.makeText(this, R.string.checkedit_visitLevel_empty);
            return false;
        }
        // When the answer is no, the level code and name are blanked even if a level was picked
        // earlier.
        if (SysParams.no.getCode().equals(isUnaVisit)) {
            visitLevel = "";
            visitLevelName = "";
        }
        // A uuid is generated only on the first successful Next. Later presses reuse it, so the
        // same uuid is saved and passed to the next screen.
        if (StringUtils.isEmpty(mBean.getCheckUuid())) {
            String checkUuid = UUIDGenerator.create();
            mBean.setCheckUuid(checkUuid);
        }
        mBean.setCkActiveName(ckActiveName);
        mBean.setEntName(entName);
        mBean.setCkschemaName(ckSchema);
        mBean.setProdAddress(prodAddress);
        mBean.setLegalRepr(legalRepr);
        mBean.setDuty(duty);
        mBean.setContactTel(contactTel);
        mBean.setCheckTypeCode(checkTypeCode);
        mBean.setCheckTypeName(checkTypeName);
        mBean.setCheckPsnId(tv_checkPsn.getTag().toString());
        mBean.setCheckPsnName(tv_checkPsn.getText().toString().trim());
        mBean.setDepartmentId(mDepartmentId);
        mBean.setDepartmentName(mDepartmentName);
        mBean.setStartCheckTime(startCheckTime);
        mBean.setCheckLocale(checkLocale);
        // The basis fields come from regmatBean rather than from tv_subName's text.
        mBean.setSubName(regmatBean.getSubName());
        mBean.setCataCode(regmatBean.getCataCode());
        mBean.setListCode(regmatBean.getListCode());
        mBean.setIsRandom(isRandom);
        mBean.setIsUnaVisit(isUnaVisit);
        mBean.setVisitLevel(visitLevel);
        mBean.setVisitLevelName(visitLevelName);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops location updates when the screen goes away. The null check covers a destroy that
        // happens before initView created the helper.
        if (baiduLocation != null) {
            baiduLocation.stop();
        }
        super.onDestroy();
    }

    @Override
    public void locationCallBack(double longitude, double latitude) {
        // 记录定位坐标
        if (mBean != null) {
            // Coordinates are stored as decimal strings by concatenation, so a latitude of 28.19
            // becomes "28.19". They reach storage only with the next save.
            mBean.setLatitude(latitude + "");
            mBean.setLongitude(longitude + "");
        }
    }
}
