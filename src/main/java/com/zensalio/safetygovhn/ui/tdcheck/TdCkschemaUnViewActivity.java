/*
 * Displays one inspection plan waiting for entry and starts an on-site check from it. onCreate
 * builds the Handler, the views and the location client, reads the plan Uuid from the intent, then
 * runs AsyncCkschemaunView. Its JSON reply arrives as MESSAGE_UNVIEW and fills the fields.
 * Location callbacks store converted coordinates, and the start button works only once both are
 * set. The button sends entUuid and the coordinates through AsyncCheckGetCkuuid. Its reply,
 * MESSAGE_GETCKUUID, opens CheckEditActivity with the new check Uuid and the plan Uuid and name
 * cached by showData.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCheckGetCkuuid;
import com.zensalio.safetygovhn.asynctask.AsyncCkschemaunView;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.check.CheckEditActivity;

/**
 * 现场检查方案待录入查看页面
 * 
 */
public class TdCkschemaUnViewActivity extends BaseFragmentActivity
    implements View.OnClickListener, BaiduLocation.BaiduLocationListener {
  private View rootView;
  /** 检查计划号 */
  private TextView tv_docNo;
  /** 检查方案名称 */
  private TextView tv_ckschemaName;
  /** 企业地址 */
  private TextView tv_prodAddress;
  /** 企业联系人 */
  private TextView tv_linkPsnName;
  /** 行业类型名称 */
  private TextView tv_industryTypeName;
  /** 计划检查日期 */
  private TextView tv_checkPlanDate;
  /** 检查员名称 */
  private TextView tv_checkerName;
  /** 检查类型 */
  private TextView tv_checkStyle;
  /** 检查内容 */
  private EditText et_checkValue;
  /** 检查说明 */
  private EditText et_remark;
  /** 检查文件 */
  private TextView tv_filenames;
  /** 开始检查按钮 */
  private Button bt_button;
  /**
   * 百度定位 baidulocation
   */
  private BaiduLocation baiduLocation;
  // 文件Uuid
  private String fileuuid = "";
  // 文件名
  private String filenames = "";
  // 检查方案Uuid
  private String ckSchemaid = "";
  // 检查方案名称
  private String ckSchemaname = "";
  // 查看页面入口标识
  private final static int MESSAGE_UNVIEW = 100;
  // 获取检查Uuid
  private final static int MESSAGE_GETCKUUID = 101;
  // 页面加载进度框
  private Dialog mDialog;
  // 定位获取的纬度、经度
  private String mLat;
  /**
   * mLat and mLon stay null until a location callback converts successfully, and onClick tests
   * both with StringUtils.isNotEmpty.
   */
  private String mLon;
  // 企业Uuid
  private String entUuid;
  /**
   * Comes from the launching intent. It is separate from ckSchemaid, which showData takes from the
   * server reply.
   */
  private String ckschemaUuid;

  /**
   * It is created with no Looper argument in onCreate, so handleMessage runs on the main thread.
   * Both async tasks get it, each with its own what code.
   */
  private Handler mHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_ckschemaun_view, null);
    setTitle(R.string.ckschema_unview_title);
    setContentView(rootView);

    // initHandler and initBundle must both run before initDate, which passes mHandler and
    // ckschemaUuid to the task.
    initHandler();

    initView();
    initBundle();

    initDate();
  }

  @Override
  public void onDestroy() {
    if (baiduLocation != null) {
      // Stops the location client that initView started.
      baiduLocation.stop();
    }
    super.onDestroy();
    mDialog = null;
  }

  public void initHandler() {
    
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // Both message codes expect msg.obj to be a String holding the JSON reply.
        String result = (String) msg.obj;
        switch (msg.what) {
          case MESSAGE_UNVIEW:
            CheckSchemBean bean = JSONUtils.parseObject(result, CheckSchemBean.class);

            // When parsing gives null, a service-error toast is shown and the fields stay empty.
            if (bean != null) {
              showData(bean);
            } else {
              ToastUtil.makeText(TdCkschemaUnViewActivity.this, R.string.app_serviceReturnError);
            }
            break;
          case MESSAGE_GETCKUUID:
            CheckBean chkBean = JSONUtils.parseObject(result, CheckBean.class);
            if (chkBean != null) {
              Bundle bundle = new Bundle();
              bundle.putString("checkuuid", chkBean.getCheckUuid());
              // These values come from the last showData call, so they are still "" if the plan
              // reply has not arrived.
              bundle.putString("ckschemaid", ckSchemaid);
              bundle.putString("ckschema", ckSchemaname);
              IntentUtils.startActivity(TdCkschemaUnViewActivity.this, CheckEditActivity.class, bundle);
            } else {
              ToastUtil.makeText(TdCkschemaUnViewActivity.this, R.string.app_serviceReturnError);
            }

            break;


          default:
            break;
        }
      }
    };
  }

  public void showData(CheckSchemBean bean) {
    // Cached for the start-check request. It stays null until the plan reply has been shown.
    entUuid = bean.getEntUuid();

    tv_docNo.setText(bean.getDocNo());// 检查计划号
    tv_ckschemaName.setText(bean.getCkschemaName());// 检查方案名称
    tv_prodAddress.setText(bean.getProdAddress());// 企业地址
    tv_linkPsnName.setText(bean.getLinkPsnName());// 企业联系人
    tv_industryTypeName.setText(bean.getIndustryTypeName());// 行业类型
    // Turns the server's yyyyMMdd text into yyyy-MM-dd for display.
    tv_checkPlanDate.setText(
        DateUtils.formatDate(bean.getCheckPlanDate(), "yyyyMMdd", "yyyy-MM-dd"));// 计划检查日期
    tv_checkerName.setText(bean.getCheckerName());// 检查员名称
    tv_checkStyle.setText(bean.getCheckStyle());// 检查类型
    et_checkValue.setText(bean.getCheckValue());// 检查内容
    et_remark.setText(bean.getRemark());// 检查说明

    fileuuid = bean.getFileUuid();// 检查文件Uuid
    filenames = bean.getFileName();// 检查文件名
    ckSchemaid = bean.getCkschemaUuid();// 检查方案Uuid
    ckSchemaname = bean.getCkschemaName();// 检查方案名称
    tv_filenames.setText(bean.getFileName());// 检查文件名
    tv_filenames.setOnClickListener(this);
  }

  public void initView() {

    tv_docNo = (TextView) rootView.findViewById(R.id.tv_docNo);// 检查计划号
    tv_ckschemaName = (TextView) rootView.findViewById(R.id.tv_ckschemaName);//检查方案名称
    tv_prodAddress = (TextView) rootView.findViewById(R.id.tv_prodAddress);//企业地址
    tv_linkPsnName = (TextView) rootView.findViewById(R.id.tv_linkPsnName);// 企业联系人
    tv_industryTypeName = (TextView) rootView.findViewById(R.id.tv_industryTypeName);// 行业类型名称
    tv_checkPlanDate = (TextView) rootView.findViewById(R.id.tv_checkPlanDate);// 计划检查日期
    tv_checkerName = (TextView) rootView.findViewById(R.id.tv_checkerName);// 检查员名称
    tv_checkStyle = (TextView) rootView.findViewById(R.id.tv_checkStyle);// 检查类型
    et_checkValue = (EditText) rootView.findViewById(R.id.et_checkValue);// 检查内容
    et_remark = (EditText) rootView.findViewById(R.id.et_remark);// 检查说明
    tv_filenames = (TextView) rootView.findViewById(R.id.tv_filenames);// 检查文件
    tv_filenames.setOnClickListener(this);
    bt_button = (Button) rootView.findViewById(R.id.bt_button);// 开始检查按钮
    bt_button.setOnClickListener(this);
    // These three fields open a dialog with their full text when tapped, for values too long to
    // read in place.
    tv_docNo.setOnClickListener(this);
    tv_ckschemaName.setOnClickListener(this);
    tv_prodAddress.setOnClickListener(this);

    // 实例化baidulocation
    baiduLocation = new BaiduLocation(this, this);
    // Location starts at once, so coordinates can arrive before or after the plan data. The start
    // button only waits for the coordinates.
    baiduLocation.start();
  }

  private void initBundle() {
    // The launching intent must carry extras, because getExtras() returns null otherwise and the
    // getString call would throw.
    ckschemaUuid = getIntent().getExtras().getString("ckschemaUuid");// 现场检查方案主键Uuid
  }

  public void initDate() {
    // With no network nothing loads and no message appears, unlike the list screens, which show a
    // toast.
    if (NetworkUtils.checkNetState(this)) {
      Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
          getString(R.string.progress_message));
      AsyncCkschemaunView asyncEibadactView =
          new AsyncCkschemaunView(this, dialog, mHandler, MESSAGE_UNVIEW, ckschemaUuid);
      asyncEibadactView.execute();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_docNo://检查计划号
      case R.id.tv_ckschemaName://检查方案名称
      case R.id.tv_prodAddress://企业地址
        // The view is checked before the cast, so only a TextView's text is shown in the dialog.
        if (v instanceof TextView) {
          TextView tv = (TextView) v;
          DialogUtils.showDialogNoTitle(this, tv.getText().toString());
        }

        break;
      case R.id.tv_filenames:// 检查文件
        // fileuuid is "" until showData runs, although this field can already be clicked from
        // initView.
        FileCommon.pdfView(this, fileuuid);
        break;
      case R.id.bt_button:
        // 定位成功后才开始检查
        if (StringUtils.isNotEmpty(mLat) && StringUtils.isNotEmpty(mLon)) {
          mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
              R.string.progress_message);
          AsyncCheckGetCkuuid asyncCheckGetCkuuid = new AsyncCheckGetCkuuid(this,
              mHandler, mDialog, MESSAGE_GETCKUUID, entUuid, mLat, mLon);
          asyncCheckGetCkuuid.execute();
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void locationCallBack(double longitude, double latitude) {
    // Converts the Baidu-frame position to GPS. When the result is null, the earlier coordinates
    // stay in place.
    LatLng point = BaiduLocation.baidu2gps(longitude, latitude);
    if (point != null) {
      // Coordinates are kept as decimal strings through concatenation, e.g. 28.5 becomes "28.5".
      mLat = point.latitude + "";
      mLon = point.longitude + "";
    }
  }

}
