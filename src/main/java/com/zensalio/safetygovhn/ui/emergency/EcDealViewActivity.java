/*
 * Shows a read-only detail view of one emergency event and routes the user on to sign it, send it
 * back or view its location. onCreate inflates the layout, binds the views, reads the event ids
 * from the intent extras and then starts an async load. The JSON reply comes back on mHandler as
 * MESSAGE_VIEW, is parsed into an EcInfoBean, kept in mBean and drawn by showData. The calls must
 * run in that order: the handler and views have to exist before initData hands mHandler to the
 * task, and showData writes into those views. The sign and back buttons forward the same three ids
 * to EcDealActivity with a different result code, while the map button passes the loaded bean to
 * the location screen.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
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
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyView;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyXbView;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EcDealViewActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private View rootView;

    private TextView tv_isDelay;// 是否迟报
    private TextView tv_ecTtile;// 事件标题
    private TextView tv_ecLevelName;// 事件级别名称
    private TextView tv_ecTypeName;// 事件类别名称
    /** 事件发生时间 格式为 yyyyMMddHHmmss <br> */
    private TextView tv_occurTime;
    private RadioButton rd_isinEnt;
    private RadioButton rd_isoutEnt;
    private TextView tv_occurEntName;// 事发地点（企业名称）
    private TextView tv_occurDistrictName;// 事发地点（行政区划名称）
    private TextView tv_occurLocus;// 事发地点（详细地址）

    private TextView tv_dethsNum;// 伤亡人数（死亡）
    private TextView tv_injuredNum;// 伤亡人数（受伤）
    private TextView tv_seInjuredNum;// 伤亡人数 （重伤）

    private EditText et_ecDesc;// 事故概括

    private TextView tv_occurCause;// 事故初步原因分析
    private TextView tv_affectScope;// 影响范围
    private TextView tv_rescue;// 营救情况
    private TextView tv_remark;// 备注

    private Button btn_ecMap;
    // 附件图片显示
    private Camera camera;

    private RadioButton rd_isSendProv;
    private RadioButton rd_notSendProv;

    private Button btn_sign;
    private Button btn_back;

    private GridLayout gl_camera;

    /**
     * The event id from the extras. It is the gate for loading: when it is empty, initData fetches
     * nothing and the layout's default text stays on screen.
     */
    private String mEcUuid;
    /**
     * Picks the loader. When it equals the SysParams.yes code, the record is fetched by mEcUuid;
     * any other value, including the "" default, fetches by mEcXbUuid instead.
     */
    private String mIscb;

    private Handler mHandler;
    private Dialog mDialog;

    /**
     * The last record that parsed successfully. It stays null until the handler gets a usable
     * reply, and the map button checks it before navigating.
     */
    private EcInfoBean mBean;

    /**
     * The message code handed to both load tasks, so the handler tells their replies apart by
     * msg.what.
     */
    private static final int MESSAGE_VIEW = 100;// 加载方法HANDER

    private TextView tv_ecMap;

    private String mIsprov = Constant.User.ISPROV;// 省级
    private String mBusLevel = Constant.User.BUSIDISLEVEL;// 业务级别
    private String mEcXbUuid;

    /**
     * This view and rl_isSendProv are always shown or hidden together by showData, based on the
     * record's remark1 flag.
     */
    private View in_isSendProv;
    private RelativeLayout rl_isSendProv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置TITLE标题
        setTitle(R.string.ec_view_dealview_title);
        // 设置界面主view
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_emergency_ec_dealview, null);
        setContentView(rootView);

        // The handler is created first because initData passes it to the async task. initBundle
        // must come before initData because initData reads the ids it fills in.
        initHandler();
        // 初始化界面控件
        initView();
        // 初始化Intent中传来变量
        initBundle();
        // 初始化数据
        initData();
    }

    private void test() {
        mBean = new EcInfoBean();
        mBean.setIsDelay("1");
        mBean.setIsInnerEnt("0");
        mBean.setIsSendProv("0");
        mBean.setEcTypeName("事件级别");
        mBean.setEcLevelName("事件级别");
        mBean.setOccurTime("20170505141320");
        mBean.setOccurEntName("企业名称");
        mBean.setOccurDistrictName("事发区域");
        mBean.setOccurLocus("详细地址");
        mBean.setDethsNum("1");
        mBean.setInjuredNum("2");
        mBean.setSeInjuredNum("3");
        mBean.setEcUuid("11111111");
        mBean.setEcDesc("事故概括");
        mBean.setOccurCause("事发原因");
        mBean.setAffectScope("affectScope 影响范围");
        mBean.setRescue("rescue 救援情况");
        mBean.setRemark("remark 备注");
        mBean.setIsCb("1");
        mBean.setEcTtile("标题");
        mBean.setSendDeptName("部门");

        mBean.setSenTime("20170505141320");
        mBean.setLatitude("30.02");
        mBean.setLongitude("120.02");

        showData(mBean);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that may still be showing when the screen is destroyed, and
        // drops the reference to it.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /***
     * 方法描述: 初始化数据<br>
     * 功能详细描述:
     */
    private void initData() {

        // 如果数据ID不为空,从服务器上获取数据
        if (StringUtils.isNotEmpty(mEcUuid)) {
            // Without a network connection, only a toast is shown and no task is started. mBean
            // stays null, so the map button will also refuse.
            if (NetworkUtils.checkNetState(this)) {
                // The dialog is stored in a field so that onDestroy can dismiss it. It is also
                // passed to the task, which receives it along with the handler.
                mDialog = ProgressDialogUtils.showProgressDialog(this,
                        R.string.progress_title, R.string.progress_message);
                // Only the primary-record branch uses mEcUuid as its key. The other branch sends
                // mEcXbUuid, even though the guard above tested mEcUuid.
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
     * 方法描述: 初始化Intent中变量值 <br>
     * 功能详细描述:
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" defaults make a missing key read as an empty string. If the intent carries no
            // extras at all, all three fields remain null.
            mEcUuid = bundle.getString("ecuuid", "");
            mEcXbUuid = bundle.getString("ecxbuuid", "");
            mIscb = bundle.getString("iscb", "");
        }
    }

    /**
     * 方法描述: 初始哈化HANDLER <br>
     * 功能详细描述:
     */
    private void initHandler() {
        // A Handler built with no Looper argument binds to the creating thread's looper, here the
        // main thread. That makes it valid for handleMessage to touch views.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MESSAGE_VIEW: {
                    // msg.obj is expected to hold the raw reply text produced by the load task.
                    String result = (String) msg.obj;
                    EcInfoBean bean = JSONUtils.parseObject(result,
                            EcInfoBean.class);
                    // A null result means the reply could not be parsed into a bean. In that case
                    // only an error toast is shown, and any earlier mBean and screen contents are
                    // left as they were.
                    if (bean != null) {
                        mBean = bean;
                        showData(bean);
                    } else {
                        ToastUtil.makeText(EcDealViewActivity.this,
                                R.string.app_serviceReturnError);
                    }
                }
                    break;

                }
            }
        };
    }

    /**
     * 方法描述: 显示界面数据 <br>
     * 功能详细描述:
     */
    private void showData(EcInfoBean bean) {
        // Attachment images are rendered into the camera grid from the record's image ids.
        camera.showImage(bean.getImgUuids(), bean.getImgUuids());
        // The send-to-province row and its companion view are shown only when remark1 equals the
        // yes code. Any other value, including null, hides both.
        if (SysParams.yes.getCode().equals(bean.getRemark1())) {
            rl_isSendProv.setVisibility(View.VISIBLE);
            in_isSendProv.setVisibility(View.VISIBLE);
        } else {
            rl_isSendProv.setVisibility(View.GONE);
            in_isSendProv.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the late-report marker; any other value hides it.
        if ("1".equals(bean.getIsDelay())) {
            tv_isDelay.setVisibility(View.VISIBLE);
        } else {
            tv_isDelay.setVisibility(View.GONE);
        }
        tv_ecTtile.setText(bean.getEcTtile());
        tv_ecLevelName.setText(bean.getEcLevelName());
        tv_ecTypeName.setText(bean.getEcTypeName());

        // Reformats the compact timestamp for display, for example "20170505141320" becomes
        // "2017-05-05 14:13:20".
        String occurTime = DateUtils.formatDate(bean.getOccurTime(),
                "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");

        tv_occurTime.setText(occurTime);

        tv_occurEntName.setText(bean.getOccurEntName());
        tv_occurDistrictName.setText(bean.getOccurDistrictName());
        tv_occurLocus.setText(bean.getOccurLocus());
        tv_dethsNum.setText(bean.getDethsNum());// 伤亡人数（死亡）
        tv_injuredNum.setText(bean.getInjuredNum());// 伤亡人数（受伤）
        tv_seInjuredNum.setText(bean.getSeInjuredNum());// 伤亡人数 （重伤）
        et_ecDesc.setText(bean.getEcDesc());// 事故概括
        tv_occurCause.setText(bean.getOccurCause());// 事故初步原因分析
        tv_affectScope.setText(bean.getAffectScope());// 影响范围
        tv_rescue.setText(bean.getRescue());// 营救情况
        tv_remark.setText(bean.getRemark());
        // The format string receives longitude first, then latitude.
        tv_ecMap.setText(String.format(
                getString(R.string.ec_view_ecMap_latlon_format),
                bean.getLongitude(), bean.getLatitude()));
        // 处理企业内部事故
        String isInnerEnt = bean.getIsInnerEnt();
        // These two radio buttons are set as a pair so exactly one is checked. Any value other
        // than the yes code, null included, selects "outside the enterprise".
        if (SysParams.yes.getCode().equals(isInnerEnt)) {
            rd_isinEnt.setChecked(true);
            rd_isoutEnt.setChecked(false);
        } else {
            rd_isinEnt.setChecked(false);
            rd_isoutEnt.setChecked(true);
        }

        // 是否报送省级
        String isSendProv = bean.getIsSendProv();
        // The same pairing applies here: anything but the yes code selects "not sent to province".
        if (SysParams.yes.getCode().equals(isSendProv)) {
            rd_isSendProv.setChecked(true);
            rd_notSendProv.setChecked(false);
        } else {
            rd_isSendProv.setChecked(false);
            rd_notSendProv.setChecked(true);
        }
    }

    private void initView() {
        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        // The camera helper owns the grid and fills it when showData calls showImage.
        camera = new Camera(this, gl_camera, true);

        tv_isDelay = (TextView) rootView.findViewById(R.id.tv_isDelay);
        tv_ecTtile = (TextView) rootView.findViewById(R.id.tv_ecTtile);
        tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
        tv_ecTypeName = (TextView) rootView.findViewById(R.id.tv_ecTypeName);
        tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
        rd_isinEnt = (RadioButton) rootView.findViewById(R.id.rd_isinEnt);
        rd_isoutEnt = (RadioButton) rootView.findViewById(R.id.rd_isoutEnt);
        tv_occurEntName = (TextView) rootView
                .findViewById(R.id.tv_occurEntName);
        tv_occurDistrictName = (TextView) rootView
                .findViewById(R.id.tv_occurDistrictName);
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

        rd_isSendProv = (RadioButton) rootView.findViewById(R.id.rd_isSendProv);

        rd_notSendProv = (RadioButton) rootView
                .findViewById(R.id.rd_notSendProv);

        btn_sign = (Button) rootView.findViewById(R.id.btn_sign);
        btn_back = (Button) rootView.findViewById(R.id.btn_back);
        btn_ecMap = (Button) rootView.findViewById(R.id.btn_ecMap);
        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        btn_sign.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_ecMap.setOnClickListener(this);
        rl_isSendProv = (RelativeLayout) rootView
                .findViewById(R.id.rl_isSendProv);
        in_isSendProv = rootView.findViewById(R.id.in_isSendProv);

    }

    @Override
    public void onClick(View v) {
        // Every branch starts from a bundle holding all three ids, so the next screen can identify
        // and reload the same event.
        Bundle bundle = new Bundle(); // 传递参数Bundle
        bundle.putString("ecuuid", mEcUuid);
        bundle.putString("ecxbuuid", mEcXbUuid);
        bundle.putString("iscb", mIscb);
        switch (v.getId()) {
        // The back and sign branches differ only in the dealresultcode they add before opening
        // EcDealActivity.
        case R.id.btn_back: {
            bundle.putString("dealresultcode",
                    SysParams.ec_dealResultCodeback.getCode());
            IntentUtils.startActivity(this, EcDealActivity.class, bundle);
        }
            break;
        case R.id.btn_ecMap: {
            // The map opens only once a record has loaded and its latitude is non-empty. Longitude
            // is not checked here.
            if (mBean != null && StringUtils.isNotEmpty(mBean.getLatitude())) {
                bundle.putSerializable("ecbean", mBean);
                IntentUtils.startActivity(this,
                        EcLocatioViewActivity.class, bundle);
            } else {
                ToastUtil.makeText(this, R.string.ec_view_map_view_fail);
            }
        }
            break;
        case R.id.btn_sign: {
            bundle.putString("dealresultcode",
                    SysParams.ec_dealResultCodesign.getCode());
            IntentUtils.startActivity(this, EcDealActivity.class, bundle);
        }
            break;

        default:
            break;
        }

    }

}
