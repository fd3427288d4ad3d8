/*
 * Loads an emergency event into an edit form, lets the user change each field, then validates the
 * form and submits it to the server either as a draft or as a report. onCreate runs initHandler,
 * initView and initBundle in that order. initBundle reads the intent extras and, through initData,
 * starts one of two view tasks. The task's reply reaches mHandler as MESSAGE_VIEW and is shown by
 * showData. Row clicks open dialogs, selectors or child activities, whose results come back
 * through onActivityResult. The Save buttons call commitData, whose reply arrives as MESSAGE_SAVE.
 * Many TextViews keep a code in their tag and a display name in their text, and mLat/mLon carry
 * the chosen location between these steps.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcEdit;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyView;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyXbView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报
 */
public class EcSendActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Starts as an empty bean in initView and is replaced by the bean parsed under MESSAGE_VIEW;
     * it is handed to the location screen and takes the coordinates chosen there.
     */
    private EcInfoBean mBean;

    /**
     * Request codes passed to startActivityForResult or ExpandSelect; onActivityResult switches on
     * them after giving every result to the camera.
     */
    private static final int REQUEST_BUSIDISTCODE = 200;
    private static final int REQUEST_ENT = 201;
    private static final int REQUEST_LOC = 202;
    private static final int REQUEST_ECTYPECODE = 203;

    /**
     * Message codes put in Message.what; MESSAGE_VIEW goes to both view tasks and MESSAGE_SAVE to
     * AsyncEcEdit.
     */
    private static final int MESSAGE_VIEW = 100;
    private static final int MESSAGE_SAVE = 101;
    private static final int MESSAGE_DEALY = 102;

    private Button btn_save;
    private Button btn_savesend;
    /**
     * Set by the button that was clicked just before commitData runs and sent as "isSend": the no
     * code for btn_save, the yes code for btn_savesend.
     */
    private String mIsSend;

    private TextView tv_ecTtile;// 标题
    /**
     * For level, type, time, enterprise and district, the text is what the user reads and the tag
     * holds the code, id or raw time that commitData sends.
     */
    private TextView tv_ecLevelName;// 事件级别
    private TextView tv_ecTypeName;// 事件类型
    private TextView tv_occurTime;// 发生时间
    private RadioButton rd_isinEnt;
    private RadioButton rd_isoutEnt;
    private TextView tv_occurEntName;// 事发企业
    private TextView tv_occurDistrictName;// 行政区域
    private TextView tv_occurLocus;// 详细地址

    private TextView tv_dethsNum;// 死亡人数
    private TextView tv_injuredNum;// 重伤人数
    private TextView tv_seInjuredNum;// 轻伤人数
    private EditText et_ecDesc;// 事故描述
    private TextView tv_occurCause;// 事发原因
    private TextView tv_affectScope;// 影响范围
    private TextView tv_rescue;// 救援情况
    private TextView tv_remark;// 备注

    private Button btn_ecMap;
    private TextView tv_ecMap;// 地图显示
    private RadioButton rd_isSendProv;// 是否上报省平台
    private RadioButton rd_notSendProv;// 是否上报省平台
    private RelativeLayout rl_isSendProv;// 是否上报省平台
    private View in_isSendProv;// 是否上报省平台

    private RelativeLayout rl_ecTtile;
    private RelativeLayout rl_ecLevelName;
    private RelativeLayout rl_ecTypeName;
    private RelativeLayout rl_occurTime;
    private RelativeLayout rl_occurEntName;
    private RelativeLayout rl_occurDistrictName;
    private RelativeLayout rl_occurLocus;

    private RelativeLayout rl_dethsNum;
    private RelativeLayout rl_injuredNum;
    private RelativeLayout rl_seInjuredNum;
    private RelativeLayout rl_occurCause;
    private RelativeLayout rl_affectScope;
    private RelativeLayout rl_rescue;
    private RelativeLayout rl_remark;

    private GridLayout gl_camera;// 事件图片
    private Camera camera;// 图片处理类
    private View rootView;

    private Dialog mDialog;
    private Handler mHandler;
    /**
     * Filled from intent extras; mIscb picks which view task loads the event, and all three values
     * are sent back unchanged on submit.
     */
    private String mEcUuid;
    private String mIscb;
    private String mEcXbUuid;// 下报id
    /**
     * Both start empty; commitData tests only mLat to decide whether to send the real coordinates
     * or the 400 values.
     */
    private String mLon = "";// 经度
    private String mLat = "";// 纬度
    /**
     * Copied from Constant.User when the activity is constructed; initView and commitData apply
     * the same test to them, so the province row is shown exactly when its choice is required.
     */
    private String mIsprov = Constant.User.ISPROV;// 是否为省级用户
    private String mBusLevel = Constant.User.BUSIDISLEVEL;// 所在地市级别
    /**
     * Created in initView. WhellSelect is given tv_ecLevelName, whose tag commitData later reads
     * as the level code. ExpandSelect answers through onActivityResult under the request code it
     * was given.
     */
    private WhellSelect mWhellSelect;
    private SelectTime mSelectTime;
    private ExpandSelect mExpandSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用布局文件设置当前Activity的布局
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_emergency_ec_send, null);
        setContentView(rootView);
        setTitle(R.string.ec_send_edit_title);

        // The order matters: initBundle may call initData, which passes mHandler to a task, and
        // the loaded data goes to showData, which writes to views that initView must already have
        // found.
        initHandler();
        initView();
        initBundle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing before dropping the reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 加载事件数据
     */
    private void initData() {
        // Without an event uuid nothing is loaded and the form stays blank for a new entry.
        if (StringUtils.isNotEmpty(mEcUuid)) {
            // 判断网络
            if (NetworkUtils.checkNetState(this)) {
                // The progress dialog is stored in mDialog so that onDestroy can dismiss it, and
                // it is also handed to the task.
                mDialog = ProgressDialogUtils.showProgressDialog(this,
                        R.string.progress_title, R.string.progress_message);

                // When iscb equals the yes code, the event is loaded by mEcUuid; otherwise it is
                // loaded by mEcXbUuid. Both tasks reply with MESSAGE_VIEW, so the result takes the
                // same path in the handler.
                if (SysParams.yes.getCode().equals(mIscb)) {
                    AsyncEmergencyView asyncEmergencyView = new AsyncEmergencyView(
                            this, mHandler, mDialog, MESSAGE_VIEW, mEcUuid);
                    asyncEmergencyView.execute();

                } else {
                    AsyncEmergencyXbView asyncEmergencyXbView = new AsyncEmergencyXbView(
                            this, mHandler, mDialog, MESSAGE_VIEW, mEcXbUuid);
                    asyncEmergencyXbView.execute();
                }

            } else {
                ToastUtil.makeText(this, R.string.app_netnotexist);
            }

        }
    }

    /**
     * 获取上个界面的传参
     */
    private void initBundle() {
        // Without extras nothing is loaded. With extras, each missing key falls back to "", so
        // these fields are not null afterwards.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mEcUuid = bundle.getString("ecuuid", "");
            mEcXbUuid = bundle.getString("ecxbuuid", "");
            mIscb = bundle.getString("iscb", "");
            initData();
        }
    }

    private void test() {
        // 测试数据
        EcInfoBean bean = new EcInfoBean();
        mBean = bean;
        bean.setIsDelay("1");
        bean.setIsInnerEnt("0");
        bean.setIsSendProv("0");
        bean.setEcTypeName("事件级别");
        bean.setEcLevelName("事件级别");
        bean.setOccurTime("20170505141320");
        bean.setOccurEntName("企业名称");
        bean.setOccurDistrictName("事发区域");
        bean.setOccurLocus("详细地址");
        bean.setDethsNum("1");
        bean.setInjuredNum("2");
        bean.setSeInjuredNum("3");
        bean.setEcUuid("11111111");
        bean.setEcDesc("事故概括");
        bean.setOccurCause("事发原因");
        bean.setAffectScope("affectScope 影响范围");
        bean.setRescue("rescue 救援情况");
        bean.setRemark("remark 备注");
        bean.setIsCb("1");
        bean.setEcTtile("标题");
        bean.setSendDeptName("部门");
        bean.setSenTime("20170505141320");
        bean.setLatitude("30.02");
        bean.setLongitude("120.02");

        showData(bean);
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // A Handler built without a Looper binds to the looper of the thread running onCreate, the
        // main thread, which is why handleMessage may update views directly.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Both message kinds carry the server's JSON reply as a String in obj.
                String result = (String) msg.obj;
                switch (msg.what) {
                    case MESSAGE_VIEW:
                        // A null parse result is treated as a bad reply. A parsed bean replaces
                        // mBean, so the map screen later receives the loaded event.
                        EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
                        if (bean != null) {
                            mBean = bean;
                            showData(bean);
                        } else {
                            ToastUtil.makeText(EcSendActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_SAVE:
                        // An empty reply is a service error. Otherwise the JsonBean's success flag
                        // decides between leaving the screen and showing the server's message.
                        if (StringUtils.isNotEmpty(result)) {
                            JsonBean ret = JSONUtils.parseJsonBean(result);
                            if (ret.isSuccess()) {
                                // With CLEAR_TOP, an EcListTabActivity already on the stack comes
                                // to the front and the activities above it are finished, this one
                                // among them.
                                int[] flags = {Intent.FLAG_ACTIVITY_CLEAR_TOP,Intent.FLAG_ACTIVITY_NEW_TASK};
                                IntentUtils.startActivityAddFlags(EcSendActivity.this, EcListTabActivity.class,flags);
                            } else {
                                ToastUtil.makeText(EcSendActivity.this, ret.getMessage());
                            }
                        } else {
                            ToastUtil.makeText(EcSendActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_DEALY:
                        break;
                }
            }
        };
    }

    /**
     * 显示相关数据在Activity上
     *
     * @param bean
     */
    private void showData(EcInfoBean bean) {
        // 显示事件的相关图片
        camera.showImage(bean.getImgUuids(),
                bean.getImgUuids());

        tv_ecTtile.setText(bean.getEcTtile());
        tv_ecLevelName.setText(bean.getEcLevelName());
        tv_ecLevelName.setTag(bean.getEcLevelCode());
        tv_ecTypeName.setText(bean.getEcTypeName());
        tv_ecTypeName.setTag(bean.getEcTypeCode());
        // The raw yyyyMMddHHmmss value stays in the tag for the picker and for commitData, and
        // only the displayed text is reformatted to yyyy-MM-dd HH:mm:ss.
        String occurTime = bean.getOccurTime();
        tv_occurTime.setTag(occurTime);
        occurTime = DateUtils.formatDate(occurTime,
                "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
        tv_occurTime.setText(occurTime);
        tv_occurEntName.setText(bean.getOccurEntName());
        tv_occurEntName.setTag(bean.getOccurEntId());
        tv_occurDistrictName.setText(bean.getOccurDistrictName());
        tv_occurDistrictName.setTag(bean.getOccurDistrictId());
        tv_occurLocus.setText(bean.getOccurLocus());
        tv_dethsNum.setText(bean.getDethsNum());
        tv_injuredNum.setText(bean.getInjuredNum());
        tv_seInjuredNum.setText(bean.getSeInjuredNum());
        et_ecDesc.setText(bean.getEcDesc());
        tv_occurCause.setText(bean.getOccurCause());
        tv_affectScope.setText(bean.getAffectScope());
        tv_rescue.setText(bean.getRescue());
        tv_remark.setText(bean.getRemark());
        // The format receives longitude first and latitude second, which is the same order used in
        // onActivityResult.
        tv_ecMap.setText(String.format(
                getString(R.string.ec_view_ecMap_latlon_format),
                bean.getLongitude(), bean.getLatitude()));

        // Only "1" checks the first radio and any other value checks the second. Both buttons of
        // each pair are set explicitly, so exactly one of each pair is checked after loading.
        if (bean.getIsInnerEnt().equals("1")) {
            rd_isinEnt.setChecked(true);
            rd_isoutEnt.setChecked(false);
        } else {
            rd_isinEnt.setChecked(false);
            rd_isoutEnt.setChecked(true);
        }

        if (bean.getIsSendProv().equals("1")) {
            rd_isSendProv.setChecked(true);
            rd_notSendProv.setChecked(false);
        } else {
            rd_isSendProv.setChecked(false);
            rd_notSendProv.setChecked(true);
        }

        // Copying the loaded coordinates means a resubmitted event keeps its location unless the
        // user picks a new one.
        mLat = bean.getLatitude();
        mLon = bean.getLongitude();
    }

    /**
     * 初始化相关视图
     */
    private void initView() {
        // 初始化相机
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        camera = new Camera(this, gl_camera, false);

        // 初始化参数
        mBean = new EcInfoBean();

        tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
        tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
        // The tags are preset to "" because commitData and the time row call getTag().toString()
        // on them, which would throw on a null tag.
        tv_ecLevelName.setTag("");
        tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
        tv_ecTypeName.setTag("");
        tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
        tv_occurTime.setTag("");
        rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
        rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);
        tv_occurEntName = (TextView) rootView
                .findViewById(R.id.tv_occurEntName);
        tv_occurEntName.setTag("");
        tv_occurDistrictName = (TextView) rootView
                .findViewById(R.id.tv_occurDistrictName);
        tv_occurDistrictName.setTag("");
        tv_occurLocus = (TextView) rootView.findViewById(R.id.tv_occurLocus);

        tv_dethsNum = (TextView) rootView.findViewById(R.id.tv_dethsNum);
        tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
        tv_seInjuredNum = (TextView) rootView
                .findViewById(R.id.tv_seInjuredNum);
        et_ecDesc = (EditText) rootView.findViewById(R.id.et_ecDesc);
        tv_occurCause = (TextView) rootView.findViewById(R.id.tv_occurCause);
        tv_affectScope = (TextView) rootView.findViewById(R.id.tv_affectScope);
        tv_rescue = (TextView) rootView.findViewById(R.id.tv_rescue);
        tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);

        tv_ecMap = (TextView) rootView.findViewById(R.id.tv_ecMap);

        // Each row only registers this activity as its listener; onClick dispatches on the view
        // id.
        rl_ecTtile = (RelativeLayout) rootView.findViewById(R.id.rl_ecTtile);
        rl_ecTtile.setOnClickListener(this);
        rl_ecLevelName = (RelativeLayout) rootView
                .findViewById(R.id.rl_ecLevelName);
        rl_ecLevelName.setOnClickListener(this);
        rl_ecTypeName = (RelativeLayout) rootView
                .findViewById(R.id.rl_ecTypeName);
        rl_ecTypeName.setOnClickListener(this);
        rl_occurTime = (RelativeLayout) rootView
                .findViewById(R.id.rl_occurTime);
        rl_occurTime.setOnClickListener(this);
        rl_occurEntName = (RelativeLayout) rootView
                .findViewById(R.id.rl_occurEntName);
        rl_occurEntName.setOnClickListener(this);
        rl_occurDistrictName = (RelativeLayout) rootView
                .findViewById(R.id.rl_occurDistrictName);
        rl_occurDistrictName.setOnClickListener(this);
        rl_occurLocus = (RelativeLayout) rootView
                .findViewById(R.id.rl_occurLocus);
        rl_occurLocus.setOnClickListener(this);

        rl_dethsNum = (RelativeLayout) rootView.findViewById(R.id.rl_dethsNum);
        rl_dethsNum.setOnClickListener(this);
        rl_injuredNum = (RelativeLayout) rootView
                .findViewById(R.id.rl_injuredNum);
        rl_injuredNum.setOnClickListener(this);
        rl_seInjuredNum = (RelativeLayout) rootView
                .findViewById(R.id.rl_seInjuredNum);
        rl_seInjuredNum.setOnClickListener(this);
        rl_occurCause = (RelativeLayout) rootView
                .findViewById(R.id.rl_occurCause);
        rl_occurCause.setOnClickListener(this);
        rl_affectScope = (RelativeLayout) rootView
                .findViewById(R.id.rl_affectScope);
        rl_affectScope.setOnClickListener(this);
        rl_rescue = (RelativeLayout) rootView.findViewById(R.id.rl_rescue);
        rl_rescue.setOnClickListener(this);
        rl_remark = (RelativeLayout) rootView.findViewById(R.id.rl_remark);
        rl_remark.setOnClickListener(this);

        rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);
        rd_notSendProv = (RadioButton) rootView
                .findViewById(R.id.rd_notSendProv);
        btn_save = (Button) rootView.findViewById(R.id.btn_save);
        btn_savesend = (Button) rootView.findViewById(R.id.btn_savesend);
        btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);

        btn_save.setOnClickListener(this);
        btn_savesend.setOnClickListener(this);
        btn_ecMap.setOnClickListener(this);
        mWhellSelect = new WhellSelect(this, rootView);
        mSelectTime = new SelectTime(this);
        mExpandSelect = new ExpandSelect(this);
        // 判断是否隐藏是否上传省平台
        // 是否上报省平台,1:是,0:否
        rl_isSendProv = (RelativeLayout) rootView
                .findViewById(R.id.rl_isSendProv);
        in_isSendProv = rootView.findViewById(R.id.in_isSendProv);
        // 判断是否上传省平台,非省管且区县级用户才可操作
        if (SysParams.no.getCode().equals(mIsprov)
                && SysParams.district_Level_conuty.getCode().equals(mBusLevel)) {
            rl_isSendProv.setVisibility(View.VISIBLE);
            in_isSendProv.setVisibility(View.VISIBLE);
        } else {
            rl_isSendProv.setVisibility(View.GONE);
            in_isSendProv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Free-text and number rows open DialogUtils dialogs that are prefilled with the current
        // text and given the TextView to update.
        switch (v.getId()) {
            case R.id.rl_injuredNum:// 受伤人数
                DialogUtils.showNumerEditDialog(this,
                        R.string.ec_view_injuredNum_format,
                        R.string.ec_view_injuredNum_input,
                        tv_injuredNum.getText().toString(), tv_injuredNum);
                break;
            case R.id.rl_ecTtile:// 事件标题
                DialogUtils.showEditDialog(this,
                        R.string.ec_list_search_ecTitle_format,
                        R.string.ec_list_search_ecTitle_hint, tv_ecTtile
                                .getText().toString(), tv_ecTtile);
                break;
            case R.id.rl_ecLevelName:// 事件级别
                mWhellSelect.selectLocalParam(SysParams.ec_level.getCode(),
                        null, tv_ecLevelName);
                break;
            case R.id.rl_ecTypeName:// 事件类型
                // The current type code from the tag goes to the selector; the chosen code and
                // name return under REQUEST_ECTYPECODE.
                String ecType = (String) tv_ecTypeName.getTag();
                mExpandSelect.expandSelectParam(SysParams.ec_type.getCode(),
                        ecType, REQUEST_ECTYPECODE);
                break;
            case R.id.rl_occurTime:// 事发时间
                // The picker is given the raw tag and its pattern; commitData sends the tag, so
                // the tag is the value the picker has to keep current.
                mSelectTime.selectTime(tv_occurTime.getTag().toString(),
                        "yyyyMMddHHmmss", tv_occurTime,
                        DateType.TYPE_YMDHMS);
                break;
            case R.id.rl_occurEntName:// 事发企业
                // The enterprise row depends on the radio pair: outside means a free-text name
                // with no id, inside means a pick from EcEditSelectEntActivity, and neither
                // checked only shows a prompt.
                if (rd_isoutEnt.isChecked()) {
                    DialogUtils.showEditDialog(this,
                            R.string.ec_view_occurEntName_format,
                            R.string.ec_view_occurEntName_input,
                            tv_occurEntName.getText().toString(),
                            tv_occurEntName);
                } else if (rd_isinEnt.isChecked()) {
                    IntentUtils.startActivityForResult(this,
                            EcEditSelectEntActivity.class, REQUEST_ENT);
                } else {
                    DialogUtils.showDialog(this,
                            R.string.ec_view_isInnerEnt_select);
                }
                break;
            case R.id.rl_occurDistrictName:// 事发区域
                String busiDistCode = (String) tv_occurDistrictName.getTag();
                // The area selector starts at Constant.AREA_ROOT_CODE together with the current
                // district id from the tag; the result returns under REQUEST_BUSIDISTCODE.
                mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE,
                        busiDistCode, REQUEST_BUSIDISTCODE);
                break;
            case R.id.rl_occurLocus:// 详细地址
                DialogUtils.showEditDialog(this,
                        R.string.ec_view_occurLocus_format,
                        R.string.ec_view_occurLocus_input, tv_occurLocus
                                .getText().toString(), tv_occurLocus);
                break;
            case R.id.rl_dethsNum:// 死亡人数
                DialogUtils.showNumerEditDialog(this,
                        R.string.ec_view_dethsNum_format,
                        R.string.ec_view_dethsNum_input,
                        tv_dethsNum.getText().toString(), tv_dethsNum);
                break;
            case R.id.rl_seInjuredNum:// 轻伤人数
                DialogUtils.showNumerEditDialog(this,
                        R.string.ec_view_seInjuredNum_format,
                        R.string.ec_view_seInjuredNum_input,
                        tv_seInjuredNum.getText().toString(), tv_seInjuredNum);
                break;
            case R.id.btn_ecMap:// 地图显示
                // The current coordinates and mBean go to the location screen, and the chosen
                // point returns under REQUEST_LOC.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_lat", mLat);
                bundle.putString("bundle_lon", mLon);
                bundle.putSerializable("bundle_entbean", mBean);
                IntentUtils.startActivityForResult(this,
                        EcLocationActivity.class, REQUEST_LOC, bundle);
                break;
            case R.id.rl_occurCause:// 事发原因
                DialogUtils.showEditDialog(this,
                        R.string.ec_view_occurCause_format,
                        R.string.ec_view_occurCause_input, tv_occurCause
                                .getText().toString(), tv_occurCause);
                break;
            case R.id.rl_affectScope:// 影响范围
                DialogUtils.showEditDialog(this,
                        R.string.ec_view_affectScope_format,
                        R.string.ec_view_affectScope_input, tv_affectScope
                                .getText().toString(), tv_affectScope);
                break;
            case R.id.rl_rescue:// 救援情况
                DialogUtils.showEditDialog(this,
                        R.string.ec_view_rescue_format,
                        R.string.ec_view_rescue_input, tv_rescue.getText()
                                .toString(), tv_rescue);
                break;
            case R.id.rl_remark:// 备注
                DialogUtils.showEditDialog(this,
                        R.string.ec_view_remark_format,
                        R.string.ec_view_remark_input, tv_remark.getText()
                                .toString(), tv_remark);
                break;
            case R.id.btn_save:// 保存
                // Both buttons run the same validation and submission and differ only in the
                // isSend value.
                mIsSend = SysParams.no.getCode();
                commitData();
                break;
            case R.id.btn_savesend:// 上报
                mIsSend = SysParams.yes.getCode();
                commitData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera receives every result before the RESULT_OK filter, including cancelled ones.
        camera.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_BUSIDISTCODE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // The area code goes into the tag, which commitData sends as
                        // occurDistrictId, and the name goes into the text.
                        String area_code = bundle.getString(
                                "bundle_area_code", "");
                        String area_name = bundle.getString(
                                "bundle_area_name", "");
                        tv_occurDistrictName.setTag(area_code);
                        tv_occurDistrictName.setText(area_name);
                    }
                    break;
                case REQUEST_ENT:// 企业
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // A chosen enterprise overwrites the district, the address, the enterprise
                        // name and id, and the location in one step, replacing whatever the user
                        // had entered.
                        EnterpriseBean bean = (EnterpriseBean) bundle
                                .getSerializable("bundle_entbean");
                        tv_occurDistrictName.setTag(bean.getBusiDistId());
                        tv_occurDistrictName.setText(bean.getBusiDistName());
                        tv_occurLocus.setText(bean.getProAddress());
                        // The map text shows the enterprise coordinates, or is cleared when the
                        // enterprise has no latitude. mLat and mLon are overwritten anyway, so an
                        // enterprise without one clears a point chosen earlier.
                        if (StringUtils.isNotEmpty(bean.getLatitude())) {
                            tv_ecMap.setText(String.format(
                                    getString(R.string.ec_view_ecMap_latlon_format),
                                    bean.getLongitude(), bean.getLatitude()));
                        } else {
                            tv_ecMap.setText("");
                        }
                        // Keeping the enterprise id in the tag lets commitData send it as
                        // occurEntId while the inside radio stays checked.
                        tv_occurEntName.setTag(bean.getEntUuid());
                        tv_occurEntName.setText(bean.getEntName());
                        mLat = bean.getLatitude();
                        mLon = bean.getLongitude();
                    }
                    break;
                case REQUEST_LOC:// 位置选择
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // Missing keys default to "". The coordinates are also written into mBean,
                        // so reopening the map passes the chosen point in the bean as well as in
                        // the lat/lon extras.
                        mLat = bundle.getString("bundle_lat", "");
                        mLon = bundle.getString("bundle_lon", "");
                        mBean.setLatitude(mLat);
                        mBean.setLongitude(mLon);
                        tv_ecMap.setText(String
                                .format(getString(R.string.ec_view_ecMap_latlon_format),
                                        mLon, mLat));
                    }
                    break;
                case REQUEST_ECTYPECODE:// 事件类型
                    if (data != null) {
                        String typeCode = data
                                .getStringExtra("bundle_param_code");
                        String typeName = data
                                .getStringExtra("bundle_param_name");
                        // An empty code is ignored, which keeps the previous type selection.
                        if (StringUtils.isNotEmpty(typeCode)) {
                            tv_ecTypeName.setText(typeName);
                            tv_ecTypeName.setTag(typeCode);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 从UI获取参数并判断是否为空
     */
    private void commitData() {
        // Checks run in a fixed order and stop at the first empty required field with its own
        // toast. Only the title is trimmed, so a title of spaces counts as empty but other
        // whitespace-only fields pass.
        String ecTtile = tv_ecTtile.getText().toString().trim();
        if (StringUtils.isEmpty(ecTtile)) {
            ToastUtil.makeText(this, R.string.ec_view_ecTtile_empty);
            return;
        }
        // Despite the variable names, level and type are validated and sent by their codes from
        // the tags, as ecLevelCode and ecTypeCode.
        String ecLevelName = tv_ecLevelName.getTag().toString();
        if (StringUtils.isEmpty(ecLevelName)) {
            ToastUtil.makeText(this, R.string.ec_view_ecLevelName_empty);
            return;
        }
        String ecTypeName = tv_ecTypeName.getTag().toString();
        if (StringUtils.isEmpty(ecTypeName)) {
            ToastUtil.makeText(this, R.string.ec_view_ecTypeName_empty);
            return;
        }
        String occurTime = tv_occurTime.getTag().toString();
        if (StringUtils.isEmpty(occurTime)) {
            ToastUtil.makeText(this, R.string.ec_view_occurTime_empty);
            return;
        }

        // Leaving both radios unchecked does not stop submission; isInnerEnt is then sent as "".
        String isInnerEnt = "";
        if (rd_isoutEnt.isChecked()) {
            isInnerEnt = SysParams.no.getCode();
        } else if (rd_isinEnt.isChecked()) {
            isInnerEnt = SysParams.yes.getCode();
        }
        String occurEntName = tv_occurEntName.getText().toString().trim();
        String occurEntId = "";
        // A typed outside-enterprise name is sent without an id. The id from the tag is sent only
        // for an inside pick with a non-empty name.
        if (StringUtils.isNotEmpty(occurEntName) && rd_isinEnt.isChecked()) {
            occurEntId = tv_occurEntName.getTag().toString();
        }

        String occurDistrictId = tv_occurDistrictName.getTag().toString();
        if (StringUtils.isEmpty(occurDistrictId)) {
            ToastUtil.makeText(this, R.string.ec_view_occurDistrictName_empty);
            return;
        }
        String occurLocus = tv_occurLocus.getText().toString();
        if (StringUtils.isEmpty(occurLocus)) {
            ToastUtil.makeText(this, R.string.ec_view_occurLocus_empty);
            return;
        }
        String dethsNum = tv_dethsNum.getText().toString();
        if (StringUtils.isEmpty(dethsNum)) {
            ToastUtil.makeText(this, R.string.ec_view_dethsNum_empty);
            return;
        }
        String injuredNum = tv_injuredNum.getText().toString();
        if (StringUtils.isEmpty(injuredNum)) {
            ToastUtil.makeText(this, R.string.ec_view_injuredNum_empty);
            return;
        }
        String seInjuredNum = tv_seInjuredNum.getText().toString();
        if (StringUtils.isEmpty(seInjuredNum)) {
            ToastUtil.makeText(this, R.string.ec_view_seInjuredNum_empty);
            return;
        }

        // 判断是否上传省平台,非省管且区县级用户才有此操作
        String isSendProv = "";
        if (SysParams.no.getCode().equals(mIsprov)
                && SysParams.district_Level_conuty.getCode().equals(mBusLevel)) {
            // When the row is shown, one of the two radios must be checked; otherwise submission
            // stops with a toast.
            if (rd_isSendProv.isChecked()) {
                isSendProv = SysParams.yes.getCode();
            } else if (rd_notSendProv.isChecked()) {
                isSendProv = SysParams.no.getCode();
            } else {
                ToastUtil.makeText(this, R.string.ec_view_isSendProv_empty);
                return;
            }
        }
        String ecDesc = et_ecDesc.getText().toString();
        if (StringUtils.isEmpty(ecDesc)) {
            ToastUtil.makeText(this, R.string.ec_view_ecDesc_empty);
            return;
        }
        String occurCause = tv_occurCause.getText().toString();
        String affectScope = tv_affectScope.getText().toString();
        String rescue = tv_rescue.getText().toString();
        String remark = tv_remark.getText().toString();

        // The map keys are the server's field names. The user uuid and deptId come from
        // Constant.User, and the event ids and isCb are echoed from the intent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userUuid", Constant.User.UUID);
        map.put("isSend", mIsSend);
        map.put("ecTtile", ecTtile);

        map.put("ecTypeCode", ecTypeName);
        map.put("ecLevelCode", ecLevelName);
        map.put("occurTime", occurTime);
        map.put("isInnerEnt", isInnerEnt);
        map.put("occurEntName", occurEntName);
        map.put("occurEntId", occurEntId);
        map.put("occurDistrictId", occurDistrictId);
        map.put("occurLocus", occurLocus);
        map.put("dethsNum", dethsNum);
        map.put("injuredNum", injuredNum);
        map.put("seInjuredNum", seInjuredNum);
        map.put("ecDesc", ecDesc);
        // 未选择位置时经纬度传400
        if (StringUtils.isNotEmpty(mLat)) {
            map.put("latitude", mLat);
            map.put("longitude", mLon);
        } else {
            map.put("latitude", "400");
            map.put("longitude", "400");
        }

        map.put("occurCause", occurCause);
        map.put("affectScope", affectScope);
        map.put("rescue", rescue);
        map.put("remark", remark);
        map.put("ecUuid", mEcUuid);// uuid
        map.put("ecXbUuid", mEcXbUuid);
        map.put("isCb", mIscb);

        String url = "/gov/emergency/ecsend.action";
        map.put("deptId", Constant.User.SUPDEPTID);

        // A new progress dialog replaces mDialog and goes to AsyncEcEdit together with the camera,
        // the map and the url; the reply comes back as MESSAGE_SAVE.
        mDialog = ProgressDialogUtils.showProgressDialog(this,
                R.string.progress_title, R.string.progress_message);

        AsyncEcEdit asyncEcEdit = new AsyncEcEdit(this, mHandler, mDialog,
                camera, MESSAGE_SAVE, map, url);
        asyncEcEdit.execute();
    }
}
