/*
 * Lets the inspector pick an enterprise from CommonEntListFragment and start a new check on it,
 * using the device's Baidu location. Location updates arrive through locationCallBack and are
 * stored as GPS latitude and longitude strings. A tap on an enterprise asks for confirmation and
 * runs AsyncItemCheckGetCkuuid only if both coordinates are known. That task reports back through
 * mHandler with MESSAGE_GETCKUUID, where the returned record is checked against the user's
 * department before ItemCheckEditActivity opens. Location tracking starts in initView and stops in
 * onDestroy.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncItemCheckGetCkuuid;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonEntListFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 检查信息-选择企业页面
 * 
 */
public class ItemCheckSelectEntActivity extends BaseFragmentActivity 
	implements CommonEntListFragment.ItemClickListener,
			   BaiduLocation.BaiduLocationListener
{
	private BaiduLocation baiduLocation;
	/**
	 * The what value that mHandler matches to recognise the reply from AsyncItemCheckGetCkuuid.
	 */
	private static final int MESSAGE_GETCKUUID = 100;
	private Dialog mDialog;
	/**
	 * Null until the first location fix; after that they hold the latest converted fix.
	 */
	private String mLat, mLon;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		initHandler();
		initView();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		//返回值处理器
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_GETCKUUID:
					String result = (String)msg.obj;
					// When parsing gives null, only a service-error toast is shown.
					CheckBean bean = JSONUtils.parseObject(result, CheckBean.class);
					if (bean != null){
						Bundle bundle = new Bundle();
						bundle.putString("checkuuid", bean.getCheckUuid());
						
						// If either the check uuid or the department list is empty, the department
						// check is skipped and the edit screen opens with whatever uuid came back.
						if(StringUtils.isNotEmpty(bean.getCheckUuid()) && 
								StringUtils.isNotEmpty(bean.getDepartmentId())){
							// Checking is allowed when the current user's department appears
							// anywhere in the comma-separated list; for example, "3,7" allows
							// department 7.
							String[] deptIds = bean.getDepartmentId().split(",");
							boolean includeMe = false;
							for (int i = 0; i < deptIds.length; i++) {
								if (Constant.User.DEPARTMENT_ID.equals(deptIds[i])){
									//可以检查
									includeMe = true;
									break;
								}
							}
							if (!includeMe){
								String[] deptNames = bean.getDepartmentName().split(",");
								// Names are deduplicated through a HashSet before joining, so
								// "A,B,A" becomes "A、B" in set order, and the substring drops the
								// final separator.
								Set<String> set = new HashSet<String>(Arrays.asList(deptNames));  
								String deptName = "";
								for(String string : set)  
								{  
									deptName += string + "、";  
								}  
								deptName = deptName.substring(0, deptName.length() - 1);
								// The start time is reformatted from yyyyMMddHHmmss into a month,
								// day, hour and minute form for the message.
								String mess = "该企业已于" + 
							      DateUtils.formatDate(bean.getStartCheckTime(), "yyyyMMddHHmmss",
							      "MM月dd日 HH时mm分") + "被" + deptName + "检查，今日已无法对该企业再次进行检查！";
								DialogUtils.showDialog(ItemCheckSelectEntActivity.this, mess);
								// Returning here keeps the edit screen from opening.
								return;
							}
						}
						IntentUtils.startActivity(ItemCheckSelectEntActivity.this, 
							ItemCheckEditActivity.class, bundle);
					} else {
						ToastUtil.makeText(ItemCheckSelectEntActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// 企业列表
		FragmentTransaction ftTransaction = getSupportFragmentManager()
				.beginTransaction();
		CommonEntListFragment fragment = new CommonEntListFragment();
		fragment.setItemClickListener(this);
		// The fragment receives this activity's own extras as its arguments.
		fragment.setArguments(getIntent().getExtras());
		ftTransaction.replace(R.id.container, fragment);
		ftTransaction.commit();
		setTitle(R.string.item_check_sec_title);

		// 检查使用百度定位
		baiduLocation = new BaiduLocation(this, this);
		baiduLocation.start();
	}
	
	/**
	 * 接收企业列表界面的点击事件
	 */
	@Override
	public void onItemClick(final EnterpriseBean bean) {
		DialogUtils.showDialog(this,
			R.string.check_selectent_recordadd_hint,
			new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 确定按钮
					if(StringUtils.isNotEmpty(mLat) && StringUtils.isNotEmpty(mLon)){
						// The dialog goes to the task together with mHandler, which later receives
						// the reply.
						mDialog = ProgressDialogUtils.showProgressDialog(ItemCheckSelectEntActivity.this,
								R.string.progress_title, R.string.progress_message);
						AsyncItemCheckGetCkuuid asyncCheckGetCkuuid = new AsyncItemCheckGetCkuuid(
								ItemCheckSelectEntActivity.this, mHandler, mDialog, MESSAGE_GETCKUUID,
								bean.getEntUuid(), mLat, mLon);
						asyncCheckGetCkuuid.execute();
					} else {
						ToastUtil.makeText(ItemCheckSelectEntActivity.this, R.string.check_selectent_loc_empty);
					}
				}
			},
			null);
	}

	/**
	 * 百度定位回调
	 */
	@Override
	public void locationCallBack(double longitude, double latitude) {
		// Converts Baidu coordinates to GPS; a null result leaves the previous fix in place.
		LatLng point = BaiduLocation.baidu2gps(longitude, latitude);
		if (point != null){
			mLat = point.latitude + "";
			mLon = point.longitude + "";
		}
	}
	
	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		if (baiduLocation != null) {
			baiduLocation.stop();
		}
		super.onDestroy();
		mDialog = null;
	}
	
}
