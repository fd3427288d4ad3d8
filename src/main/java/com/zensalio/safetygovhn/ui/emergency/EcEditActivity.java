/*
 * Creates a new emergency event record or edits an existing one, then saves it or reports it. A
 * uuid in the launching intent decides the mode: with one, an AsyncEmergencyView request loads the
 * record and the handler renders it through showData; without one, the casualty counts start at 0
 * and the occurrence time at now. Coded values such as level, type, district, enterprise id and
 * the machine form of the time live in view tags, while display names live in view text. Rows are
 * edited through dialogs, pickers and child screens whose results return through onActivityResult.
 * Reporting runs commitData twice: first an overdue-time check whose reply lands in the handler
 * and may ask the user to confirm, then the real add or update request, whose success navigates
 * away.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcEdit;
import com.zensalio.safetygovhn.asynctask.AsyncEcTime;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that is also the click listener for every row and button registered in initView; every
 * async reply returns through mHandler.
 */
public class EcEditActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Message codes given to the async tasks so handleMessage can tell the record load, the save
     * reply and the overdue-check reply apart.
     */
    private static final int MESSAGE_VIEW = 100;
    private static final int MESSAGE_SAVE = 101;
    private static final int MESSAGE_DEALY = 102;
    /**
     * Request codes matched in onActivityResult; 200 and 203 are handed to ExpandSelect, and 201
     * and 202 go to child activities started for a result.
     */
    private static final int REQUEST_BUSIDISTCODE = 200;
    private static final int REQUEST_ENT = 201;
    private static final int REQUEST_LOC = 202;
    private static final int REQUEST_ECTYPECODE = 203;

    /**
     * Must be created before any async task is built, because each task receives this handler to
     * post its result.
     */
    private Handler mHandler;
    private WhellSelect mWhellSelect;
    private SelectTime mSelectTime;
    private ExpandSelect mExpandSelect;
    /**
     * Holds the progress dialog shown last; each new request overwrites it, and onDestroy
     * dismisses it.
     */
    private Dialog mDialog;
    /**
     * Empty or null means a new record; it is set only from the launching bundle in initBundle and
     * also picks the screen to return to after a save.
     */
    private String mEcUuid;

    private RelativeLayout rl_ecTtile;
    private RelativeLayout rl_ecLevelName;
    private RelativeLayout rl_ecTypeName;
    private RelativeLayout rl_occurTime;
    private RelativeLayout rl_occurEntName;
    private RelativeLayout rl_occurDistrictName;
    private RelativeLayout rl_occurLocus;
    private RelativeLayout rl_injuredNum;
    private RelativeLayout rl_dethsNum;
    private RelativeLayout rl_seInjuredNum;
    private RelativeLayout rl_occurCause;
    private RelativeLayout rl_affectScope;
    private RelativeLayout rl_rescue;
    private RelativeLayout rl_remark;
    private TextView tv_ecTtile;
    private TextView tv_ecLevelName;
    private TextView tv_ecTypeName;
    private TextView tv_occurTime;
    private TextView tv_occurEntName;
    private TextView tv_occurDistrictName;
    private TextView tv_occurLocus;
    private TextView tv_dethsNum;//死亡人数
    private TextView tv_injuredNum;//受伤人数
    private TextView tv_seInjuredNum;
    private TextView tv_occurCause;
    private TextView tv_affectScope;
    private TextView tv_rescue;
    private TextView tv_remark;
    private Button btn_save;
    private Button btn_savesend;
    private Button btn_ecMap;
    private TextView tv_ecMap;
    private EditText et_ecDesc;
    /**
     * Starts as an empty bean from initView and is replaced by the loaded record; it is passed to
     * the map screen and receives the coordinates chosen there.
     */
    private EcInfoBean mBean;

    private View rootView;

    /**
     * Photo grid helper that shows stored images, sees every activity result first, and is passed
     * to AsyncEcEdit with the save request.
     */
    private Camera camera;
    private GridLayout gl_camera;
    private RadioButton rd_isinEnt, rd_isoutEnt, rd_isSendProv, rd_notSendProv;

    /**
     * This row and its companion view are shown only for users who are not provincial and are at
     * the county business level; commitData applies the same test.
     */
    private RelativeLayout rl_isSendProv;
    private View in_isSendProv;

    //是否超期
    private String mIsDealy = SysParams.no.getCode();
    //提交前是否需要校验超期
    private String mIsNeedDealy = SysParams.yes.getCode();

    //保存或者上报
    private String mIsSend;

    //事发地址位置
    private String mLon = "", mLat = "";

    /**
     * Read once from the logged-in user constants when the activity is created; both feed the
     * visibility test in initView and the isSendProv rule in commitData.
     */
    private String mIsprov = Constant.User.ISPROV;
    private String mBusLevel = Constant.User.BUSIDISLEVEL;

    /**
     * Order matters: the handler must exist before initBundle can start a load, and initView must
     * have found the views that initBundle fills with defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later findViewById searches this kept root rather than the window.
        rootView = LayoutInflater.from(EcEditActivity.this).inflate(R.layout.activity_emergency_ec_edit, null);

        setContentView(rootView);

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
     * Loads an existing record only when a uuid is present and the device reports a network.
     * Without a network the form keeps only what initView set, and nothing retries the load.
     */
    private void initData() {
        if (StringUtils.isNotEmpty(mEcUuid)) {
            if (NetworkUtils.checkNetState(this)) {

                // Stored in mDialog so onDestroy can dismiss it if the activity ends while the
                // request is running.
                mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
                                                                 R.string.progress_message);
                AsyncEmergencyView asyncEmergencyView = new AsyncEmergencyView(this, mHandler, mDialog, MESSAGE_VIEW,
                                                                               mEcUuid);
                // The reply is posted as MESSAGE_VIEW to mHandler, which parses it into an
                // EcInfoBean.
                asyncEmergencyView.execute();
            } else {
                ToastUtil.makeText(this, R.string.app_netnotexist);
            }
        }


    }

    /**
     * With no extras, nothing happens here: no title, no load, and the count and time fields keep
     * empty text and tags, so commitData rejects the form until the user fills them.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With a default given, an absent key yields an empty string, so the mode test below
            // does not see null from this call.
            mEcUuid = bundle.getString("ecuuid", "");
            // The int is handed to setTitle as a string resource id; it is 0 when the key is
            // absent.
            int title = bundle.getInt("title");
            setTitle(title);
            if (StringUtils.isNotEmpty(mEcUuid)) {
                initData();
            } else {
                // A new record starts its casualty counts at 0, so the empty-value checks in
                // commitData pass without input.
                tv_dethsNum.setText("0");
                tv_injuredNum.setText("0");
                tv_seInjuredNum.setText("0");
                // The text shows yyyy-MM-dd HH:mm:ss, while the tag keeps the same instant as
                // yyyyMMddHHmmss, the form that commitData sends and SelectTime reads.
                String time = DateUtils.getCurrentDateFormat("yyyy-MM-dd HH:mm:ss");
                tv_occurTime.setText(time);
                time = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
                tv_occurTime.setTag(time);
            }
        }
    }

    /**
     * Fills mBean with fixed sample values and renders them through showData, taking the display
     * path without a server reply.
     */
    private void test() {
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

    private void initHandler() {
        // The no-argument Handler binds to the thread that creates it, which is the main thread
        // during onCreate, so every branch may touch views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every branch treats msg.obj as a String reply before looking at the message
                // code.
                String result = (String) msg.obj;
                switch (msg.what) {
                    case MESSAGE_VIEW: {

                        // A null parse result leaves the form and mBean as they were and only
                        // shows an error.
                        EcInfoBean bean = JSONUtils.parseObject(result, EcInfoBean.class);
                        if (bean != null) {
                            mBean = bean;
                            showData(bean);
                        } else {
                            ToastUtil.makeText(EcEditActivity.this, R.string.app_serviceReturnError);
                        }
                    }
                    break;
                    // This is the reply to the overdue-time check sent from commitData. The
                    // reply's count field becomes mIsDealy, which is later sent as isDelay. On the
                    // yes code the user must confirm before commitData runs again; otherwise it
                    // runs again at once.
                    case MESSAGE_DEALY: {
                        if (StringUtils.isNotEmpty(result)) {
                            JsonBean bean = JSONUtils.parseJsonBeanTotal(result);
                            if (bean.isSuccess()) {
                                mIsDealy = bean.getCountnum();
                                if (SysParams.yes.getCode().equals(mIsDealy)) {
                                    // Only this listener reenters commitData on the overdue path;
                                    // lowering mIsNeedDealy first lets the second pass send the
                                    // record instead of coming back here.
                                    DialogUtils.showDialog(EcEditActivity.this,
                                                           "该事件已超过规定上报时限，继续提交该事件会被标记为迟报件，是否继续提交？",
                                                           new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog,
                                                                                   int which) {
                                                                   mIsNeedDealy = SysParams.no.getCode();//只做一次提示，后面不用再次提示
                                                                   //是否超期，超期标记为1，未超期为0
                                                                   commitData();
                                                               }
                                                           });
                                } else {
                                    mIsNeedDealy = SysParams.no.getCode();//只做一次提示，后面不用再次提示
                                    // The second pass re-reads and re-validates every field, so
                                    // the values sent are those on screen now, not those read when
                                    // the check started.
                                    commitData();
                                }
                            } else {
                                ToastUtil.makeText(EcEditActivity.this, R.string.app_serviceReturnError);
                            }
                        } else {
                            ToastUtil.makeText(EcEditActivity.this, R.string.app_serviceReturnError);
                        }
                    }
                    break;
                    // After a successful save, the screen jumps back to a list: the workflow list
                    // when an existing record was edited, or the emergency index after a new one
                    // was created. On failure, the server message is shown and the form stays open
                    // for another try.
                    case MESSAGE_SAVE: {
                        if (StringUtils.isNotEmpty(result)) {
                            JsonBean bean = JSONUtils.parseJsonBean(result);
                            if (bean.isSuccess()) {
                                // If the target is already in the task, CLEAR_TOP removes the
                                // activities above it, including this form, so back does not
                                // return here.
                                int[] flags = new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP,
                                                          Intent.FLAG_ACTIVITY_NEW_TASK };
                                if (StringUtils.isNotEmpty(mEcUuid)) {
                                    IntentUtils.startActivityAddFlags(EcEditActivity.this, EcWfListActivity.class,
                                                                      flags);
                                } else {
                                    IntentUtils.startActivityAddFlags(EcEditActivity.this, EmergencyIndexActivity.class,
                                                                      flags);
                                }
                            } else {
                                ToastUtil.makeText(EcEditActivity.this, bean.getMessage());
                            }
                        } else {
                            ToastUtil.makeText(EcEditActivity.this, R.string.app_serviceReturnError);
                        }
                    }
                    break;
                }
            }
        };
    }

    /**
     * Copies a record into the form. Names go to text and codes go to tags so commitData can send
     * codes, and the method also restores mLat, mLon and mIsDealy, which later requests read.
     */
    private void showData(EcInfoBean bean) {
        //图片
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());
        tv_ecTtile.setText(bean.getEcTtile());//事件标题
        tv_ecLevelName.setText(bean.getEcLevelName());//事件级别
        tv_ecLevelName.setTag(bean.getEcLevelCode());
        tv_ecTypeName.setText(bean.getEcTypeName());//事件类型
        tv_ecTypeName.setTag(bean.getEcTypeCode());
        //时间需要时间格式化下
        String occurTime = bean.getOccurTime();
        // The tag takes the raw value before formatting, so a save sends the loaded time unchanged
        // unless the user picks a new one; for example, 14 digits yyyyMMddHHmmss become yyyy-MM-dd
        // HH:mm:ss only in the text.
        tv_occurTime.setTag(occurTime);
        occurTime = DateUtils.formatDate(occurTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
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
        // The map text shows longitude, then latitude, in the resource format, the same order used
        // after picking an enterprise or a location.
        tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), bean.getLongitude(),
                                       bean.getLatitude()));

        // Any value other than "1" selects the outside-enterprise button, so exactly one of the
        // pair ends up checked.
        if (bean.getIsInnerEnt().equals("1")) {
            rd_isinEnt.setChecked(true);
            rd_isoutEnt.setChecked(false);
        } else {
            rd_isinEnt.setChecked(false);
            rd_isoutEnt.setChecked(true);
        }
        // Any value other than "1" selects the not-reported button, so exactly one of the pair
        // ends up checked.
        if (bean.getIsSendProv().equals("1")) {
            rd_isSendProv.setChecked(true);
            rd_notSendProv.setChecked(false);
        } else {
            rd_isSendProv.setChecked(false);
            rd_notSendProv.setChecked(true);
        }

        // Kept in fields because the map button and commitData read the location from here, not
        // from the map text.
        mLat = bean.getLatitude();
        mLon = bean.getLongitude();

        // A plain save sends this loaded value as isDelay, since only the report path runs the
        // overdue check again.
        mIsDealy = bean.getIsDelay();//是否超期
    }

    /**
     * Finds every view, registers this activity as the click listener on each editable row and on
     * the three buttons, and creates the picker helpers.
     */
    private void initView() {
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        camera = new Camera(this, gl_camera, false);

        // An empty bean exists from the start, so the map screen and the location result have an
        // object to use before any record loads.
        mBean = new EcInfoBean();
        tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
        tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
        // Empty tags mean nothing is chosen yet; commitData calls toString on these tags and
        // treats empty as missing.
        tv_ecLevelName.setTag("");
        tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
        tv_ecTypeName.setTag("");
        tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
        tv_occurTime.setTag("");//保存时间格式
        rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
        rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);

        tv_occurEntName = (TextView) rootView.findViewById(R.id.tv_occurEntName);
        tv_occurEntName.setTag("");
        tv_occurDistrictName = (TextView) rootView.findViewById(R.id.tv_occurDistrictName);
        tv_occurDistrictName.setTag("");
        tv_occurLocus = (TextView) rootView.findViewById(R.id.tv_occurLocus);
        tv_dethsNum = (TextView) rootView.findViewById(R.id.tv_dethsNum);
        tv_injuredNum = (TextView) rootView.findViewById(R.id.tv_injuredNum);
        tv_seInjuredNum = (TextView) rootView.findViewById(R.id.tv_seInjuredNum);

        et_ecDesc = (EditText) rootView.findViewById(R.id.et_ecDesc);
        tv_occurCause = (TextView) rootView.findViewById(R.id.tv_occurCause);
        tv_affectScope = (TextView) rootView.findViewById(R.id.tv_affectScope);
        tv_rescue = (TextView) rootView.findViewById(R.id.tv_rescue);

        tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);
        tv_ecMap = (TextView) rootView.findViewById(R.id.tv_ecMap);

        rl_ecTtile = (RelativeLayout) rootView.findViewById(R.id.rl_ecTtile);
        rl_ecTtile.setOnClickListener(this);
        rl_ecLevelName = (RelativeLayout) rootView.findViewById(R.id.rl_ecLevelName);
        rl_ecLevelName.setOnClickListener(this);
        rl_ecTypeName = (RelativeLayout) rootView.findViewById(R.id.rl_ecTypeName);
        rl_ecTypeName.setOnClickListener(this);
        rl_occurTime = (RelativeLayout) rootView.findViewById(R.id.rl_occurTime);
        rl_occurTime.setOnClickListener(this);
        rl_occurEntName = (RelativeLayout) rootView.findViewById(R.id.rl_occurEntName);
        rl_occurEntName.setOnClickListener(this);
        rl_occurDistrictName = (RelativeLayout) rootView.findViewById(R.id.rl_occurDistrictName);
        rl_occurDistrictName.setOnClickListener(this);
        rl_occurLocus = (RelativeLayout) rootView.findViewById(R.id.rl_occurLocus);
        rl_occurLocus.setOnClickListener(this);
        rl_dethsNum = (RelativeLayout) rootView.findViewById(R.id.rl_dethsNum);
        rl_dethsNum.setOnClickListener(this);
        rl_injuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_injuredNum);
        rl_injuredNum.setOnClickListener(this);
        rl_seInjuredNum = (RelativeLayout) rootView.findViewById(R.id.rl_seInjuredNum);
        rl_seInjuredNum.setOnClickListener(this);
        rl_occurCause = (RelativeLayout) rootView.findViewById(R.id.rl_occurCause);
        rl_occurCause.setOnClickListener(this);
        rl_affectScope = (RelativeLayout) rootView.findViewById(R.id.rl_affectScope);
        rl_affectScope.setOnClickListener(this);
        rl_rescue = (RelativeLayout) rootView.findViewById(R.id.rl_rescue);
        rl_rescue.setOnClickListener(this);
        rl_remark = (RelativeLayout) rootView.findViewById(R.id.rl_remark);
        rl_remark.setOnClickListener(this);

        // These radios get no listeners; commitData and the enterprise row read their checked
        // state only when needed.
        rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);
        rd_notSendProv = (RadioButton) rootView.findViewById(R.id.rd_notSendProv);

        btn_save = (Button) rootView.findViewById(R.id.btn_save);
        btn_savesend = (Button) rootView.findViewById(R.id.btn_savesend);
        btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
        btn_save.setOnClickListener(this);
        btn_savesend.setOnClickListener(this);
        btn_ecMap.setOnClickListener(this);

        // WhellSelect gets rootView, while the other helpers take only the activity; ExpandSelect
        // results come back through onActivityResult with the request code passed at each call.
        mWhellSelect = new WhellSelect(this, rootView);
        mSelectTime = new SelectTime(this);
        mExpandSelect = new ExpandSelect(this);

        rl_isSendProv = (RelativeLayout) rootView.findViewById(R.id.rl_isSendProv);
        in_isSendProv = rootView.findViewById(R.id.in_isSendProv);

        // Only non-provincial users at the county business level see the report-to-province
        // choice, and only for them does commitData require it.
        if (SysParams.no.getCode().equals(mIsprov) && SysParams.district_Level_conuty.getCode().equals(mBusLevel)) {
            rl_isSendProv.setVisibility(View.VISIBLE);
            in_isSendProv.setVisibility(View.VISIBLE);
        } else {
            rl_isSendProv.setVisibility(View.GONE);
            in_isSendProv.setVisibility(View.GONE);
        }
    }

    /**
     * Text rows open an editor that writes back into its own TextView, while coded choices come
     * back through tags or onActivityResult. The two submit buttons differ only in the flags they
     * set before calling commitData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ecTtile:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_list_search_ecTitle_format,
                                           R.string.ec_list_search_ecTitle_hint, tv_ecTtile.getText().toString(),
                                           tv_ecTtile);
                break;
            case R.id.rl_occurDistrictName:
                // The current district code is passed so the picker can start at the earlier
                // choice; the result arrives as REQUEST_BUSIDISTCODE.
                String busiDistCode = (String) (tv_occurDistrictName.getTag());
                mExpandSelect.expandSelectArea(Constant.AREA_ROOT_CODE, busiDistCode, REQUEST_BUSIDISTCODE);
                break;
            case R.id.rl_ecLevelName: {
                // The wheel is given tv_ecLevelName to update, and commitData reads the level from
                // that view's tag.
                mWhellSelect.selectLocalParam(SysParams.ec_level.getCode(), null, tv_ecLevelName);
            }
            break;
            case R.id.rl_ecTypeName: {
                String ecType = (String) tv_ecTypeName.getTag();
                mExpandSelect.expandSelectParam(SysParams.ec_type.getCode(), ecType, REQUEST_ECTYPECODE);
            }
            break;
            case R.id.rl_occurTime: {
                // The tag holds the time as yyyyMMddHHmmss, the same pattern passed here, and
                // commitData sends that tag, not the visible text.
                mSelectTime.selectTime(tv_occurTime.getTag().toString(), "yyyyMMddHHmmss", tv_occurTime,
                                       DateType.TYPE_YMDHMS);
            }
            break;
            case R.id.rl_occurEntName:
                // For an outside enterprise, the name is typed freely. For an inside one, a picker
                // screen returns the enterprise with its district, address and location. With
                // neither radio checked, the user is asked to choose first.
                if (rd_isoutEnt.isChecked()) {
                    DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_occurEntName_format,
                                               R.string.ec_view_occurEntName_input,
                                               tv_occurEntName.getText().toString(), tv_occurEntName);
                } else if (rd_isinEnt.isChecked()) {
                    // The result comes back as REQUEST_ENT, which fills several fields at once.
                    IntentUtils.startActivityForResult(EcEditActivity.this, EcEditSelectEntActivity.class, REQUEST_ENT);
                } else {
                    DialogUtils.showDialog(EcEditActivity.this, R.string.ec_view_isInnerEnt_select);
                }
                break;
            case R.id.rl_occurLocus:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_occurLocus_format,
                                           R.string.ec_view_occurLocus_input, tv_occurLocus.getText().toString(),
                                           tv_occurLocus);
                break;
            case R.id.rl_dethsNum:
                DialogUtils.showNumerEditDialog(EcEditActivity.this, R.string.ec_view_dethsNum_format,
                                                R.string.ec_view_dethsNum_input, tv_dethsNum.getText().toString(),
                                                tv_dethsNum);

                break;
            case R.id.rl_injuredNum:
                DialogUtils.showNumerEditDialog(EcEditActivity.this, R.string.ec_view_injuredNum_format,
                                                R.string.ec_view_injuredNum_input,
                                                tv_injuredNum.getText().toString(), tv_injuredNum);
                break;
            case R.id.rl_seInjuredNum:
                DialogUtils.showNumerEditDialog(EcEditActivity.this, R.string.ec_view_seInjuredNum_format,
                                                R.string.ec_view_seInjuredNum_input, tv_seInjuredNum.getText().toString(),
                                                tv_seInjuredNum);

                break;
            case R.id.btn_ecMap:
                // The current coordinates and mBean go to the map screen, and its result returns
                // as REQUEST_LOC.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_lat", mLat);
                bundle.putString("bundle_lon", mLon);
                bundle.putSerializable("bundle_entbean", mBean);
                IntentUtils.startActivityForResult(EcEditActivity.this, EcLocationActivity.class, REQUEST_LOC, bundle);
                break;
            case R.id.rl_occurCause:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_occurCause_format,
                                           R.string.ec_view_occurCause_input, tv_occurCause.getText().toString(),
                                           tv_occurCause);
                break;
            case R.id.rl_affectScope:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_affectScope_format,
                                           R.string.ec_view_affectScope_input, tv_affectScope.getText().toString(),
                                           tv_affectScope);
                break;
            case R.id.rl_rescue:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_rescue_format,
                                           R.string.ec_view_rescue_input, tv_rescue.getText().toString(), tv_rescue);
                break;
            case R.id.rl_remark:
                DialogUtils.showEditDialog(EcEditActivity.this, R.string.ec_view_remark_format,
                                           R.string.ec_view_remark_input, tv_remark.getText().toString(), tv_remark);
                break;
            // Report: the yes code in mIsNeedDealy makes commitData run the overdue check first,
            // and the yes code in mIsSend is sent as isSend.
            case R.id.btn_savesend:
                mIsNeedDealy = SysParams.yes.getCode();
                mIsSend = SysParams.yes.getCode();
                commitData();
                break;
            // A plain save skips the overdue check and sends the no code as isSend; isDelay then
            // carries whatever mIsDealy already holds.
            case R.id.btn_save:
                mIsNeedDealy = SysParams.no.getCode();
                mIsSend = SysParams.no.getCode();
                commitData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera sees every result before the switch, whatever the code or result; the switch
        // then handles only OK results for this screen's pickers.
        camera.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_BUSIDISTCODE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // Missing keys fall back to empty strings, and an empty code tag makes
                        // commitData reject the district.
                        String area_code = bundle.getString("bundle_area_code", "");
                        String area_name = bundle.getString("bundle_area_name", "");
                        tv_occurDistrictName.setTag(area_code);
                        tv_occurDistrictName.setText(area_name);
                    }
                    break;
                case REQUEST_ECTYPECODE:
                    if (data != null) {
                        String typeCode = data.getStringExtra("bundle_param_code");
                        String typeName = data.getStringExtra("bundle_param_name");
                        // An empty type code leaves the previous choice in place.
                        if (StringUtils.isNotEmpty(typeCode)) {
                            tv_ecTypeName.setText(typeName);
                            tv_ecTypeName.setTag(typeCode);
                        }

                    }
                    break;
                // Picking an enterprise overwrites district, address, enterprise id and name, and
                // location together. mLat and mLon are overwritten even when the enterprise has no
                // latitude. In that case the map text is cleared and the commit sends 400.
                case REQUEST_ENT:
                    if (data != null) {
                        EnterpriseBean bean = (EnterpriseBean) data.getExtras().getSerializable(
                            "bundle_entbean");
                        tv_occurDistrictName.setTag(bean.getBusiDistId());
                        tv_occurDistrictName.setText(bean.getBusiDistName());
                        tv_occurLocus.setText(bean.getProAddress());
                        if (StringUtils.isNotEmpty(bean.getLatitude())) {
                            tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format),
                                                           bean.getLongitude(), bean.getLatitude()));
                        } else {
                            tv_ecMap.setText("");
                        }

                        // This uuid tag is sent as occurEntId only while the inside radio is
                        // checked.
                        tv_occurEntName.setTag(bean.getEntUuid());
                        tv_occurEntName.setText(bean.getEntName());

                        mLat = bean.getLatitude();
                        mLon = bean.getLongitude();

                    }
                    break;
                case REQUEST_LOC:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // Missing keys give empty strings, and commitData then sends the literal
                        // 400 for both coordinates.
                        mLat = bundle.getString("bundle_lat", "");
                        mLon = bundle.getString("bundle_lon", "");
                        // Written into mBean as well, so reopening the map passes the new point
                        // along with the bean.
                        mBean.setLatitude(mLat);
                        mBean.setLongitude(mLon);
                        tv_ecMap.setText(String.format(getString(R.string.ec_view_ecMap_latlon_format), mLon, mLat));
                    }
                    break;
            }
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: title,
     * level tag, type tag, time tag, district tag, address, the three counts, the province choice
     * where required, then the description. Cause, scope, rescue and remark are optional. When
     * mIsNeedDealy holds the yes code, only the overdue check is sent; the handler later calls
     * this method again with the flag lowered, and that pass builds the add or update request.
     */
    private void commitData() {
        //校验后组装参数并调用接口
        String ecTtile = tv_ecTtile.getText().toString().trim();//事件标题

        if (StringUtils.isEmpty(ecTtile)) {
            ToastUtil.makeText(this, R.string.ec_view_ecTtile_empty);
        } else {
            // This holds the level code from the tag, which is what is sent as ecLevelCode below.
            String ecLevelName = tv_ecLevelName.getTag().toString();//事件级别
            if (StringUtils.isEmpty(ecLevelName)) {
                ToastUtil.makeText(this, R.string.ec_view_ecLevelName_empty);
            } else {
                // This holds the type code from the tag, which is what is sent as ecTypeCode
                // below.
                String ecTypeName = tv_ecTypeName.getTag().toString();//事件类别
                if (StringUtils.isEmpty(ecTypeName)) {
                    ToastUtil.makeText(this, R.string.ec_view_ecTypeName_empty);
                } else {
                    // The tag, not the shown text, supplies the time, so it is sent as
                    // yyyyMMddHHmmss.
                    String occurTime = tv_occurTime.getTag().toString();//事发时间
                    if (StringUtils.isEmpty(occurTime)) {
                        ToastUtil.makeText(this, R.string.ec_view_occurTime_empty);
                    } else {
                        // Stays empty if neither radio is checked; the form is still accepted and
                        // sends an empty isInnerEnt.
                        String isInnerEnt = "";//是否是辖区内企业，表示直接选取企业
                        if (rd_isoutEnt.isChecked()) {
                            isInnerEnt = SysParams.no.getCode();
                        } else if (rd_isinEnt.isChecked()) {
                            isInnerEnt = SysParams.yes.getCode();
                        }

                        //企业名称
                        String occurEntName = tv_occurEntName.getText().toString().trim();
                        //企业编号，只有选取辖区内企业时才有
                        String occurEntId = "";
                        // A typed name with the outside radio sends an empty id; the id is taken
                        // from the tag only when the inside radio is checked and a name is shown.
                        if (StringUtils.isNotEmpty(occurEntName) && rd_isinEnt.isChecked()) {
                            occurEntId = tv_occurEntName.getTag().toString();
                        }
                        String occurDistrictId = tv_occurDistrictName.getTag().toString();//区域uuid
                        if (StringUtils.isEmpty(occurDistrictId)) {
                            ToastUtil.makeText(this, R.string.ec_view_occurDistrictName_empty);
                        } else {
                            // The address is not trimmed, unlike the title and the enterprise
                            // name.
                            String occurLocus = tv_occurLocus.getText().toString();//详细地址
                            if (StringUtils.isEmpty(occurLocus)) {
                                ToastUtil.makeText(this, R.string.ec_view_occurLocus_empty);
                            } else {
                                // The counts are checked only for being empty, not for being
                                // numeric.
                                String dethsNum = tv_dethsNum.getText().toString();//死亡人数
                                if (StringUtils.isEmpty(dethsNum)) {
                                    ToastUtil.makeText(this, R.string.ec_view_dethsNum_empty);
                                } else {
                                    String injuredNum = tv_injuredNum.getText().toString();//受伤人数
                                    if (StringUtils.isEmpty(injuredNum)) {
                                        ToastUtil.makeText(this, R.string.ec_view_injuredNum_empty);
                                    } else {
                                        String seInjuredNum = tv_seInjuredNum.getText().toString();
                                        if (StringUtils.isEmpty(seInjuredNum)) {
                                            ToastUtil.makeText(this, R.string.ec_view_seInjuredNum_empty);
                                        } else {
                                            //是否报送省厅，只有非省级且为县级区域的用户才选择是否上报省厅
                                            String isSendProv = SysParams.no.getCode();//默认不上报
                                            // Users outside this group always send the no code,
                                            // whatever the hidden radios hold; inside it, a
                                            // missing choice ends the method with a toast.
                                            if (SysParams.no.getCode().equals(mIsprov)
                                                && SysParams.district_Level_conuty.getCode().equals(mBusLevel)) {
                                                if (rd_isSendProv.isChecked()) {
                                                    isSendProv = SysParams.yes.getCode();
                                                } else if (rd_notSendProv.isChecked()) {
                                                    isSendProv = SysParams.no.getCode();
                                                } else {
                                                    ToastUtil.makeText(this, R.string.ec_view_isSendProv_empty);
                                                    return;
                                                }
                                            }
                                            // Read from the EditText untrimmed; this is the last
                                            // required field before the request is built.
                                            String ecDesc = et_ecDesc.getText().toString();//事故概述
                                            if (StringUtils.isEmpty(ecDesc)) {
                                                ToastUtil.makeText(this, R.string.ec_view_ecDesc_empty);
                                            } else {
                                                String occurCause = tv_occurCause.getText().toString();//事发原因
                                                String affectScope = tv_affectScope.getText().toString();//影响范围
                                                String rescue = tv_rescue.getText().toString();//救援情况
                                                String remark = tv_remark.getText().toString();//备注

                                                Map<String, String> map = new HashMap<String, String>();
                                                String url = "";
                                                map.put("userUuid", Constant.User.UUID);
                                                map.put("isSend", mIsSend);//保存或上报
                                                map.put("ecTtile", ecTtile);//标题
                                                map.put("ecTypeCode", ecTypeName);//类别
                                                map.put("ecLevelCode", ecLevelName);//级别
                                                map.put("occurTime", occurTime);//时间
                                                map.put("isInnerEnt", isInnerEnt);//是否是辖区内企业
                                                map.put("occurEntName", occurEntName);//事发企业
                                                map.put("occurEntId", occurEntId);//企业id
                                                map.put("occurDistrictId", occurDistrictId);//区域id
                                                map.put("occurLocus", occurLocus);//地址
                                                map.put("dethsNum", dethsNum);//死亡人数
                                                map.put("injuredNum", injuredNum);//受伤人数
                                                map.put("seInjuredNum", seInjuredNum);
                                                map.put("isSendProv", isSendProv);//是否上报省厅
                                                map.put("ecDesc", ecDesc);//事故概述

                                                // Only mLat is tested; when it is non-empty, mLon is
                                                // sent as it stands, and otherwise both keys get the
                                                // literal 400.
                                                if (StringUtils.isNotEmpty(mLat)) {
                                                    map.put("latitude", mLat);//纬度
                                                    map.put("longitude", mLon);//经度
                                                } else {
                                                    map.put("latitude", "400");//纬度
                                                    map.put("longitude", "400");//经度
                                                }

                                                map.put("occurCause", occurCause);//事发原因
                                                map.put("affectScope", affectScope);//影响范围
                                                map.put("rescue", rescue);//救援情况
                                                map.put("remark", remark);//备注

                                                // For an existing record, the result is either the
                                                // check or an update to ecpreupdate carrying the
                                                // record uuid. For a new record, it is either the
                                                // check or an add to ecpreadd with a uuid generated
                                                // here plus the user's department.
                                                if (StringUtils.isNotEmpty(mEcUuid)) {
                                                    if (SysParams.yes.getCode().equals(mIsNeedDealy)) {
                                                        //提交数据-判断是否超期，如果提示超期，那么提交数据的时候标记为"1"
                                                        //只提示一次
                                                        Map<String, String> map1 = new HashMap<String, String>();
                                                        // The check request carries only the user, level
                                                        // code and time; its reply arrives as MESSAGE_DEALY,
                                                        // and the full map above is dropped because the
                                                        // second pass rebuilds it.
                                                        map1.put("userUuid", Constant.User.UUID);
                                                        map1.put("ecLevelCode", ecLevelName);
                                                        map1.put("occurTime", occurTime);
                                                        url = "/gov/emergency/ecpretime.action";
                                                        mDialog = ProgressDialogUtils.showProgressDialog(
                                                            EcEditActivity.this, R.string.progress_title,
                                                            R.string.progress_message);
                                                        AsyncEcTime asyncEcTime = new AsyncEcTime(EcEditActivity.this,
                                                                                                  mHandler, mDialog,
                                                                                                  MESSAGE_DEALY, map1,
                                                                                                  url);
                                                        asyncEcTime.execute();
                                                        // Returning here keeps the record from being sent
                                                        // before the check reply arrives.
                                                        return;
                                                    } else {

                                                        map.put("ecUuid", mEcUuid);
                                                        url = "/gov/emergency/ecpreupdate.action";
                                                    }
                                                } else {
                                                    if (SysParams.yes.getCode().equals(mIsNeedDealy)) {
                                                        //提交数据-判断是否超期，如果提示超期，那么提交数据的时候标记为"1"
                                                        //只提示一次
                                                        Map<String, String> map1 = new HashMap<String, String>();
                                                        // Same check as for an existing record; only the
                                                        // request built on the second pass differs.
                                                        map1.put("userUuid", Constant.User.UUID);
                                                        map1.put("ecLevelCode", ecLevelName);
                                                        map1.put("occurTime", occurTime);
                                                        url = "/gov/emergency/ecpretime.action";
                                                        mDialog = ProgressDialogUtils.showProgressDialog(
                                                            EcEditActivity.this, R.string.progress_title,
                                                            R.string.progress_message);
                                                        AsyncEcTime asyncEcTime = new AsyncEcTime(EcEditActivity.this,
                                                                                                  mHandler, mDialog,
                                                                                                  MESSAGE_DEALY, map1,
                                                                                                  url);
                                                        asyncEcTime.execute();
                                                        return;
                                                    } else {
                                                        url = "/gov/emergency/ecpreadd.action";
                                                        // A fresh uuid is generated on every add attempt, so
                                                        // an add retried after a failed reply gets a
                                                        // different id.
                                                        String uuid = UUIDGenerator.create();//生成的uuid
                                                        map.put("ecUuid", uuid);
                                                        map.put("deptId", Constant.User.SUPDEPTID);//所属部门
                                                    }
                                                }
                                                // Added after the branches so both add and update
                                                // carry it; on the report path it holds the value
                                                // from the check reply, and on a plain save it holds
                                                // the loaded or default value.
                                                map.put("isDelay", mIsDealy);
                                                mDialog = ProgressDialogUtils.showProgressDialog(EcEditActivity.this,
                                                                                                 R.string.progress_title,
                                                                                                 R.string.progress_message);
                                                // The camera helper is passed with the form map and
                                                // url, and the reply comes back as MESSAGE_SAVE.
                                                AsyncEcEdit asyncEcEdit = new AsyncEcEdit(EcEditActivity.this,
                                                                                          mHandler, mDialog, camera,
                                                                                          MESSAGE_SAVE, map, url);
                                                asyncEcEdit.execute();

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}
