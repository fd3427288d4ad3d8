/*
 * Acts as the launch screen. It picks external-platform mode or normal mode from the intent
 * action, restores saved host addresses, and fades in the layout. It then fetches version.xml from
 * Constant.HOST. The parsed VersionBean either prompts an app update or flows into checkHost.
 * checkHost loads the service, PC and map addresses and starts background data sync when the
 * server's sync code changed. It then either opens the login screen or fetches the passed
 * account's user info and routes by the intent extras. The host edit and host select screens are
 * started for a result, and onActivityResult resumes this chain.
 */
package com.zensalio.safetygovhn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.zensalio.app.commons.city.CityBean;
import com.zensalio.app.commons.city.CityService;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.version.VersionBean;
import com.zensalio.app.commons.version.VersionXmlUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.asynctask.AsyncSysArea;
import com.zensalio.safetygovhn.asynctask.AsyncSysDept;
import com.zensalio.safetygovhn.asynctask.AsyncSysParams;
import com.zensalio.safetygovhn.asynctask.AsyncSysUser;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.biz.LoginService;
import com.zensalio.safetygovhn.biz.MainService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.HostEditActivity;
import com.zensalio.safetygovhn.ui.HostSelectActivity;
import com.zensalio.safetygovhn.ui.LoginActivity;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.license.LicenseIndexActivity;
import com.zensalio.safetygovhn.ui.license.LicenseInfoActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionInfoActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.task.TaskViewActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

	private static final String TAG = "MainActivity";
	
	/**
	 * Request codes that let onActivityResult tell the update-host edit screen apart from the
	 * service-host select screen.
	 */
	private static final int HOST_REQUESTCODE = 100;
	private static final int HOST_REQUESTSELECT = 101;
	
	private LoginService loginService;
	/**
	 * Set in AsyncUpdateVersion.onPostExecute once the version XML parses. onActivityResult treats
	 * null as "version check not done yet" and runs it again.
	 */
	private VersionBean versionBean;
	
	private MainService mainService;
	
	private CityService cityService;
	private ImageView logo_name;
	private TextView tv_title;
	
	/**
	 * Null when the launching intent carries no extras. Otherwise it supplies userId, appUrl and
	 * type.
	 */
	private Bundle extraBundle;		//扩展内容
	/**
	 * Stays "" when extras or the userId key are missing, which in external mode leads to the
	 * empty-account dialog.
	 */
	private String userLoginName = "";
	
	/**
	 * Progress dialog created in getLoginInfo and dismissed in LoginInfo.onPostExecute.
	 */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This flag means an existing task was only brought forward. This duplicate instance
		// finishes instead of running the startup chain a second time.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0){  
            finish();  
        }else{
        	View view = View.inflate(this, R.layout.activity_main, null);
    		setContentView(view);
    		
    		// Must run before the visibility checks below, because it sets the static
    		// Constant.SOURCE_LANGCHAO from the intent action.
    		initBundle();	//初始化参数
    		
    		loginService = new LoginService(this);
    		tv_title = (TextView) view.findViewById(R.id.tv_title);
    		logo_name = (ImageView) view.findViewById(R.id.logo_name);
    		
    		// External-platform launches show the text title; normal launches show the logo image.
    		if(Constant.SOURCE_LANGCHAO){//浪潮平台或者外部应用
    			tv_title.setVisibility(View.VISIBLE);
    			logo_name.setVisibility(View.INVISIBLE);
    		}else{
    			logo_name.setVisibility(View.VISIBLE);
    			tv_title.setVisibility(View.INVISIBLE);
    		}
    		if(Constant.SOURCE_LANGCHAO){//浪潮平台
    			// External launches need an account. An empty userId shows a dialog that cancels
    			// and finishes the activity.
    			if(StringUtils.isEmpty(userLoginName)){//传递账号为空
    				showLoginNameErrDialog("不能使用空账号进行登录");
    			}else{
    				// 启动推送服务  
    				PushManager.startWork(getApplicationContext(), 0, Constant.baiduPushApiKey);
    				
    				// Both services must exist before refreshLogo and the later host, sync and
    				// user steps, which all use them.
    				mainService = new MainService(this);
    				cityService = new CityService(this);
    				
    				//刷新LOGO图标
    				refreshLogo();
    				
    				// 检查HOST地址
    				if(StringUtils.isEmpty(Constant.HOST_UPDATE)){
    					// Checks the static update host first, then falls back to saved
    					// preferences. If both are empty, the edit screen opens and startup stops
    					// here until onActivityResult gets HOST_REQUESTCODE with RESULT_OK.
    					SharedPreferences sp = this.getSharedPreferences("host_share", Context.MODE_PRIVATE);
    					Constant.HOST_UPDATE = sp.getString("host_node_update", "");
    					Constant.HOST_UPDATE_PC = sp.getString("host_node_update_pc", "");
    					if(StringUtils.isEmpty(Constant.HOST_UPDATE)){
    						IntentUtils.startActivityForResult(this, HostEditActivity.class, HOST_REQUESTCODE, null);
    						return;
    					}
    				}
    				// 检查并启动更新服务
    				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
    				// The version check is started from onAnimationEnd, so it begins only after
    				// the fade finishes.
    				view.startAnimation(animation);
    				animation.setAnimationListener(new Animation.AnimationListener() {
    					@Override
    					public void onAnimationStart(Animation animation) {}
    					@Override
    					public void onAnimationRepeat(Animation animation) {}
    					@Override
    					public void onAnimationEnd(Animation animation) {
    						goAsyncUpdate();
    					}
    				});
    			}
    		}else{//其他登录
    			// 启动推送服务  
				PushManager.startWork(getApplicationContext(), 0, Constant.baiduPushApiKey);
				
				mainService = new MainService(this);
				cityService = new CityService(this);
				
				//刷新LOGO图标
				refreshLogo();
				
				// 检查HOST地址
				if(StringUtils.isEmpty(Constant.HOST_UPDATE)){
					// Same host restore and fallback as the external branch; only the account
					// check is absent.
					SharedPreferences sp = this.getSharedPreferences("host_share", Context.MODE_PRIVATE);
					Constant.HOST_UPDATE = sp.getString("host_node_update", "");
					Constant.HOST_UPDATE_PC = sp.getString("host_node_update_pc", "");
					if(StringUtils.isEmpty(Constant.HOST_UPDATE)){
						IntentUtils.startActivityForResult(this, HostEditActivity.class, HOST_REQUESTCODE, null);
						return;
					}
				}
				// 检查并启动更新服务
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				view.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						goAsyncUpdate();
					}
				});
    		}
        }
	}
		
	/**
	 * The dialog is not cancelable, so the only way out is OK. OK sets RESULT_CANCELED for any
	 * caller and finishes. An exception while showing, for example when the activity is not in
	 * front, is only logged.
	 */
	private void showLoginNameErrDialog(String msg){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg).setCancelable(false);
			builder.setTitle(R.string.app_dialog_title);
			builder.setPositiveButton(R.string.app_dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.setResult(RESULT_CANCELED);
					MainActivity.this.finish();
				}
			});
			builder.create().show();
		}catch(Exception e){
			Log.i("MainActivity", "对话框所在界面不在栈顶！");
		}
	}
	
	/**初始化传递参数*/
	private void initBundle() {
		extraBundle = getIntent().getExtras();		//获取扩展参数
		String action = getIntent().getAction(); 
		// Only this exact action turns external mode on. Any other or null action resets it to
		// false, which matters because the flag is static and outlives the activity.
		if("com.zensalio.safetygovhn".equals(action)) {
			Constant.SOURCE_LANGCHAO = true;
		}else{
			Constant.SOURCE_LANGCHAO = false;
		}
		if(extraBundle != null) {
			// The "" default keeps userLoginName non-null when the key is absent.
			userLoginName = extraBundle.getString("userId", "");
		}
	}
	
	/**测试用的外部平台参数*/
	private void test(){
		// Fills extraBundle, userLoginName and the mode flag directly with a sample account and a
		// URL-encoded appUrl payload, imitating an external-platform launch.
		Intent intent = new Intent();
		userLoginName = "demo_user";
		intent.setAction("com.zensalio.safetygovhn");
		Bundle bundle = new Bundle();
		bundle.putString("userId", userLoginName);
		bundle.putString("appUrl", "%7B%22licTypeName%22%3A%22%E5%AE%89%E5%85%A8%E7%94%9F%E4%BA%A7%E5%BA%94%E6%80%A5%E9%A2%84%E6%A1%88%E5%A4%87%E6%A1%88%5C%22%22%2C%22licApplyUuid%22%3A%22bf0b9c09218a4f0b90da15afe801775d%22%2C%22licTpyeCode%22%3A%22HLY0201%22%2C%22entName%22%3A%22%E6%B4%9B%E9%98%B3%E5%B8%82%E7%BE%8E%E6%97%B6%E9%A3%9F%E5%93%81%E6%9C%89%E9%99%90%E5%85%AC%E5%8F%B8%22%2C%22applyTypeCode%22%3A%22HE701%22%2C%22processCode%22%3A%22SYS280113%22%2C%22projectName%22%3A%22%22%2C%22remark1%22%3A%22%22%2C%22statusCode%22%3A%22SYS290128%22%7D");
		intent.putExtras(bundle);
		extraBundle = bundle;	 
		Constant.SOURCE_LANGCHAO = true;
	}
	
	/**刷新LOGO*/
	private void refreshLogo(){
		// The logo is swapped only when a saved city with a non-empty identify exists. Otherwise
		// the layout's default image stays.
		CityBean localCity = cityService.getCityPreferences();
		if(localCity != null && StringUtils.isNotEmpty(localCity.getIdentify())){
			ImageView logo_name = (ImageView) findViewById(R.id.logo_name);
			int rs = cityService.getLogonameImgRsByIdentify(localCity.getIdentify());
			logo_name.setImageResource(rs);
		}
	}
	
	/**异步更新版本*/
	private void goAsyncUpdate() {
		AsyncUpdateVersion task = new AsyncUpdateVersion();
		// Runs on AsyncTask's default executor; the task takes no parameters.
		task.execute(new String[]{});
	}
	
	/**异步获取版本*/
	private final class AsyncUpdateVersion extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... params) {
			String path = Constant.HOST + "/gov/version.xml";
			// Any response body is returned as-is. A null result means the request produced
			// nothing and is handled in onPostExecute.
			String json = HttpUtil.sendPOSTRequest(path, null);
			return json;
		}
		@Override
		protected void onPostExecute(String result) {
			VersionBean bean = null;
			// Every outcome ends in either the update dialog or checkHost. A null response, a
			// parse failure, or "no update needed" all call checkHost. The bean is non-null after
			// an exception only if parsing succeeded before it.
			if(result != null){
				try {
					bean = VersionXmlUtils.parserVersionXml(result);
					// Stored before the update decision, so onActivityResult can later skip
					// refetching the version.
					versionBean = bean;
					if(VersionXmlUtils.isUpdateApp(MainActivity.this, bean)) {
						DialogUtils.showDialog(MainActivity.this, 
								R.string.app_updateApp_message, 
								new UpdateAppPositiveButtonListener(bean), 
								new UpdateAppNegativeButtonListener());
					} else {
						checkHost(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					checkHost(bean);
				}
			} else {
				checkHost(bean);
			}
		}
	}
	
	/**
	 * Accepting hands the parsed bean to VersionXmlUtils.startUpdateApp and finishes, so the rest
	 * of startup does not run.
	 */
	private final class UpdateAppPositiveButtonListener implements DialogInterface.OnClickListener {
		private VersionBean bean;
		public UpdateAppPositiveButtonListener(VersionBean bean) {
			this.bean = bean;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			VersionXmlUtils.startUpdateApp(MainActivity.this, bean);
			MainActivity.this.finish();
		}
	}
	/**
	 * Declining finishes the activity and ends the process, so startup never continues without the
	 * update.
	 */
	private final class UpdateAppNegativeButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			MainActivity.this.finish();
			System.exit(0);
		}
	}
	
	/**登录界面*/
	private void goLogin(){
		// Finishing here keeps Back on the login screen from returning to this splash.
		IntentUtils.startActivity(this, LoginActivity.class);
		finish();
	}
	private void checkHost(VersionBean bean){
		// Reloads HOST, PC_HOST and SUPERMAP_URL from preferences on every call, overwriting
		// whatever the statics held.
		SharedPreferences sp = this.getSharedPreferences("host_share", Context.MODE_PRIVATE);
		Constant.HOST = sp.getString("host_node", "");
		Constant.PC_HOST = sp.getString("host_node_pc", "");
		
		Constant.SUPERMAP_URL = sp.getString("host_node_supmap","");
		
		if(StringUtils.isEmpty(Constant.HOST)){
			// With no saved service host, the select screen opens. Its result arrives as
			// HOST_REQUESTSELECT.
			IntentUtils.startActivityForResult(this, HostSelectActivity.class, HOST_REQUESTSELECT, null);
		}else {
			// The bean is null when the version fetch or parse failed. The saved PC and map
			// addresses then stay as loaded above.
			if(bean != null){
				setPcUrl(bean);
				setSupmapUrl(bean);
			}
			syncOption(bean);
			// External mode fetches the passed account's user info; normal mode shows the login
			// screen.
			if(Constant.SOURCE_LANGCHAO){//对接浪潮平台
				getLoginInfo(userLoginName);
			}else{
				goLogin();
			}
		}
    }
	
	private void setPcUrl(VersionBean bean) {
		// 设置PC地址
		String pcurl = bean.getPcurl();
		if(StringUtils.isNotEmpty(pcurl)){
			// A non-empty PC address from the server is both persisted and applied. An empty one
			// only shows a toast, leaving the saved value in PC_HOST.
			mainService.setPcUrlSharedPreferences(pcurl);
			Constant.PC_HOST = pcurl;
		}else{
			ToastUtil.makeText(this, "请配置PC端访问地址!");
		}
	}
	
	private void setSupmapUrl(VersionBean bean) {
		// 设置超图地址
		String supmapurl = bean.getSupmapurl();
		if(StringUtils.isNotEmpty(supmapurl)){
			// Same rule as setPcUrl, for the map server address.
			mainService.setSupmapUrlSharedPreferences(supmapurl);
			Constant.SUPERMAP_URL = supmapurl;
		}else{
			ToastUtil.makeText(this, "请配置超图地图服务器访问地址!");
		}
	}
	
	private void syncOption(VersionBean bean){
		// 检查更换数据，进行数据更新
		String shareCode = mainService.getAsyncCodeSharedPreferences();
		// 网络相关
		if((bean != null && !shareCode.equals(bean.getSynccode())) && NetworkUtils.checkNetState(getApplicationContext())){
			// 系统参数
			Log.i(TAG, "开始同步数据：系统参数...");
			AsyncSysParams async = new AsyncSysParams(mainService, bean.getSynccode());
			// The thread-pool executor lets the four sync tasks run concurrently in no fixed
			// order. The default serial executor would queue them behind one another.
			async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
			
			// 部门数据
			Log.i(TAG, "开始同步数据：部门数据...");
			AsyncSysDept dept = new AsyncSysDept(mainService, bean.getSynccode());
			dept.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
			
			// 行政区划
			Log.i(TAG, "开始同步数据：行政区划...");
			// The area task is the only one not given the sync code.
			AsyncSysArea area = new AsyncSysArea(mainService);
			area.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
			
			// 人员信息
			Log.i(TAG, "开始同步数据：人员信息...");
			AsyncSysUser user = new AsyncSysUser(mainService, bean.getSynccode());
			user.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
		}
	}
	
	//浪潮平台对接
	private void dispatchForLangchao(){
		// A non-empty appUrl takes precedence over type. The payload is URL-decoded JSON whose
		// keys choose the target screen.
		String appUrl = extraBundle.getString("appUrl", "");		//数据包
		String type = extraBundle.getString("type", "");		//跳转类型
		if(StringUtils.isNotEmpty(appUrl)){//app数据不为空的情况下解析
			String decode = URLDecoder.decode(appUrl);
			JSONObject jsonObj = JSONArray.parseObject(decode);
			// Keys are checked in the order activeId, objectId, licApplyUuid. The first key whose
			// typed bean parses opens its screen, finishes, and returns. A failed parse falls
			// through to the next key check.
			if(jsonObj != null && jsonObj.containsKey("activeId")){//根据json判定相应的表
				ProfessionBean professionBean = parseBean(decode, ProfessionBean.class);
				if(professionBean != null){
					// Each empty optional text field is set to "" before the bean is passed to the
					// detail screen.
					if(StringUtils.isEmpty(professionBean.getExpertAccord())) {
						professionBean.setExpertAccord("");
					}
					if(StringUtils.isEmpty(professionBean.getInviteDeptName())) {
						professionBean.setInviteDeptName("");
					}
					if(StringUtils.isEmpty(professionBean.getSpecialReason())) {
						professionBean.setSpecialReason("");
					}
					if(StringUtils.isEmpty(professionBean.getWorkContent())) {
						professionBean.setWorkContent("");
					}
					if(StringUtils.isEmpty(professionBean.getWorkPlace())) {
						professionBean.setWorkPlace("");
					}
					if(StringUtils.isEmpty(professionBean.getMajor())) {
						professionBean.setMajor("");
					}

					Bundle bundle = new Bundle();
					bundle.putSerializable("profession_bean", professionBean);
					// Marks the detail screen as opened from a pending item.
					bundle.putBoolean("isundotask", true);//是否是待办详情，用于过滤
					IntentUtils.startActivity(this, ProfessionInfoActivity.class, bundle);
					this.finish();
					return;
				}
			}
			if(jsonObj != null && jsonObj.containsKey("objectId")){
				//待办任务
				TaskBean taskBean = parseBean(decode, TaskBean.class);
				if(taskBean != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("bundle_bean", taskBean);
					// Tells TaskViewActivity to treat the task as an undone task, using the code
					// from SysParams.
					bundle.putString("task_type", SysParams.task_undonetaskTypeCode.getCode());
					IntentUtils.startActivity(this, TaskViewActivity.class, bundle);
					this.finish();
					return;
				}
			}
			if(jsonObj != null && jsonObj.containsKey("licApplyUuid")){
				//许可证备案
				LicenseBean licenseBean = parseBean(decode, LicenseBean.class);
				if(licenseBean != null){
					if(StringUtils.isEmpty(licenseBean.getProjectName())) {
						licenseBean.setProjectName("");
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("license_bean", licenseBean);
					bundle.putBoolean("isundotask", true);//是否是待办详情，用于过滤
					IntentUtils.startActivity(this, LicenseInfoActivity.class, bundle);
					this.finish();
					return;
				}
			}
		}else if(StringUtils.isNotEmpty(type)){
			// Recognised types are "check", "license" and "double". Any other non-empty type, or
			// no appUrl and no type, opens HomeActivity2.
			if(type.equals("check")){//安全检查
				IntentUtils.startActivity(this, AdministrateIndexActivity.class);
				this.finish();
			}else if(type.equals("license")){//许可证备案
				IntentUtils.startActivity(this, LicenseIndexActivity.class);
				this.finish();
			}else if(type.equals("double")){//双随机
				IntentUtils.startActivity(this, DoubleIndexActivity.class);
				this.finish();
			}else{//其他情况进行主界面跳转
				IntentUtils.startActivity(this, HomeActivity2.class);
				this.finish();
			}
		}else{//其他情况进行主界面跳转
			IntentUtils.startActivity(this, HomeActivity2.class);
			this.finish();
		}
	}
	
	/**
	 * 字符串转对象，解析失败返回null
	 */
    private <T> T parseBean(String text, Class<T> clazz) {
        // Any exception, such as malformed JSON or a field type mismatch, is printed and yields
        // null. The caller then skips that branch.
        T rtnObj = null;
        try{
            JSONObject jsonObject = JSON.parseObject(text);
            rtnObj = JSONObject.toJavaObject(jsonObject, clazz);
        }catch(Exception e){
            e.printStackTrace();
        }
        return rtnObj;
    }
    
    /** 获取用户信息**/
	private void getLoginInfo(String username) {
		// Shown before the request starts and dismissed in onPostExecute on every outcome.
		dialog = ProgressDialogUtils.showProgressDialog(this, getApplicationContext().getString(R.string.progress_login_title), getApplicationContext().getString(R.string.progress_info_title));
		dialog.show();
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {username});
	}
	
	/**异步获取用户信息*/
	private final class LoginInfo extends AsyncTask<String, Integer, String>{
		private String username;
		
		@Override
		protected String doInBackground(String... params) {
			String path = Constant.HOST+"/gov/userinfo.action";
			// Kept in a field as well as used locally; it is the userLoginName passed by
			// getLoginInfo.
			username = params[0];
			// 账号两次Base64编码后加上3位随机前缀
			String decoded1 = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);
			String decoded2 = Base64.encodeToString(decoded1.getBytes(), Base64.DEFAULT);
			// Three characters of a freshly generated UUID are prepended, so the posted value
			// differs on each call for the same account.
			decoded2 = UUIDGenerator.create().substring(0, 3)+decoded2;
			
			Map<String,String> map=new HashMap<String,String>();
			map.put("username", decoded2);
			// Pairs the account with the push channel id currently held in Constant.
			map.put("deviceId", Constant.baiduPushChannelId);//设备ID
			String json = HttpUtil.sendPOSTRequestSession(MainActivity.this, path, map);
			return json;
		}
		
		@Override
		protected void onPostExecute(String json) {
			if(MainActivity.this.dialog != null) {
				MainActivity.this.dialog.dismiss();
			}
			// A null body shows the service-error dialog. A failed JsonBean shows the server's
			// message. A success whose UserBean cannot be parsed shows the return-error dialog.
			// Each of these ends in finishing with RESULT_CANCELED.
			if(json != null) {
				JsonBean jsonBean = JSONUtils.parseJsonBean(json);
				if(jsonBean.isSuccess()) {
					UserBean user = JSONUtils.parseObject(json, UserBean.class);
					if(user != null){
						// The password is blanked before executeUser stores the bean in
						// preferences.
						user.setUserPwd("");//密码置空
						executeUser(user);
					}else{
						showLoginNameErrDialog(MainActivity.this.getString(R.string.app_serviceReturnError));
					}
				}else{
					showLoginNameErrDialog(jsonBean.getMessage());
				}
			}else{
				showLoginNameErrDialog(MainActivity.this.getString(R.string.app_serviceError));
			}
		}
	}
	
	/**获取后台服务返回结果执行操作**/
	private void executeUser(UserBean user) {
		// Order matters: the user is stored and initialised, then the online flag is read, and
		// only then does routing run against that state.
		loginService.setUserSharedPreferences(user);
		loginService.initUser(user);
		
		Constant.ISONLINE = loginService.getOnlineSharedPreferences();
		
		dispatchForLangchao();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited update host restarts the version check. A selected service host refreshes the
        // logo. It then routes directly if versionBean exists, or runs the version check
        // otherwise.
        if (requestCode == HOST_REQUESTCODE && RESULT_OK == resultCode) {
        	goAsyncUpdate();
        } else if(requestCode==HOST_REQUESTSELECT && RESULT_OK == resultCode){
        	refreshLogo();
        	if(versionBean != null) {
        		if(Constant.SOURCE_LANGCHAO){//浪潮
        			dispatchForLangchao();
        		}else{
        			goLogin();
        		}
			} else {
				goAsyncUpdate();
			}
        } else {
        	// Cancelled or unknown results exit the app only when no service host is configured.
        	// With a host set, the activity stays open.
        	if(StringUtils.isEmpty(Constant.HOST)){
        		systemExit();
			}
        }
    }
	
	private void systemExit(){
		// Finishing first lets the activity close before System.exit ends the process.
		finish();
		System.exit(0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
