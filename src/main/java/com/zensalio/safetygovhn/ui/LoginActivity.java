/*
 * Signs a user in either against the server or against the credentials saved on the device,
 * depending on the switch sw. In online mode a click runs GetPwd; its reply decides whether
 * LoginNet then posts the typed name and password, and a successful reply is saved to preferences
 * and loaded into Constant by executeUser. In offline mode LoginLocal compares the typed values
 * with those saved preferences. Both paths end in goHome, which opens the online or offline home
 * screen and closes this one. The city button opens HostSelectActivity, and its result refreshes
 * the city name and logo.
 */
package com.zensalio.safetygovhn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import com.zensalio.app.commons.city.CityBean;
import com.zensalio.app.commons.city.CityService;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.JsonBean;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRegmat;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.biz.LoginService;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:登录窗口类
 */
public class LoginActivity extends BaseFragmentActivity implements OnTouchListener {
	
	private Button bt_login;
	private EditText et_username;
	private EditText et_userpwd;
	private LoginService service;
	/**
	 * Shown before GetPwd starts and dismissed in each task's onPostExecute, so it is shared
	 * across the click listener and both tasks.
	 */
	private ProgressDialog dialog;
	/**
	 * Request code for HostSelectActivity; onActivityResult acts only on this code together with
	 * RESULT_OK.
	 */
	private final int REQUEST_HOSTSELECT = 200;
	private Button btn_city;
	/**
	 * Used by changeScrollView to post the delayed scroll on the thread that created the activity.
	 */
	private Handler mHandler = new Handler();
	
	private ScrollView sl_center;
	private Switch sw;
	private CityService cityService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		// Both services must exist before initView, refreshLogo and loadUser, which read
		// preferences through them.
		service = new LoginService(getApplicationContext());
		cityService = new CityService(this);
		
		initView();

		refreshLogo();
		
		loadUser();
	}
	
	private void initView() {
		sl_center = (ScrollView) findViewById(R.id.sl_center);
		
		et_username = (EditText)findViewById(R.id.et_username);
		// Touching either field schedules the scroll in changeScrollView; onTouch returns false,
		// so the field still takes focus as usual.
		et_username.setOnTouchListener(this);
		et_userpwd = (EditText)findViewById(R.id.et_userpwd);
		et_userpwd.setOnTouchListener(this);
		
		bt_login = (Button)findViewById(R.id.bt_login);
		bt_login.setOnClickListener(new ButtionOnClickListener());
		
		btn_city= (Button)findViewById(R.id.btn_city);
		btn_city.setOnClickListener(new CityClickListener());
		btn_city.setVisibility(View.VISIBLE);
		CityService cityService = new CityService(this);
		CityBean bean = cityService.getCityPreferences();
		if (bean != null)
			btn_city.setText(bean.getCityname());
		
		sw = (Switch) findViewById(R.id.sw);
	}

	private void refreshLogo() {
		// 地市图标
		CityBean localCity = cityService.getCityPreferences();
		// The logo is replaced only when a saved city has a non-empty identify; otherwise the
		// layout's image stays.
		if (localCity != null && StringUtils.isNotEmpty(localCity.getIdentify())){ 
			ImageView logo_name = (ImageView)findViewById(R.id.logo_name);
			int rs = cityService.getLogonameImgRsByIdentify(localCity.getIdentify());
			logo_name.setImageResource(rs);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection leaves the button text and logo as they were.
		if(requestCode == REQUEST_HOSTSELECT && RESULT_OK == resultCode) {
			CityBean bean = cityService.getCityPreferences();
			if (bean != null) {
				btn_city.setText(bean.getCityname());
				
				refreshLogo();
			}
		}
	}
	
	private final class CityClickListener implements OnClickListener {
		public void onClick(View v) {
			IntentUtils.startActivityForResult(LoginActivity.this,
					HostSelectActivity.class, REQUEST_HOSTSELECT);
		}
	}
	
	/**
	 * Pre-fills both fields from saved preferences, so after one online login the offline path
	 * works without retyping.
	 */
	private void loadUser() {
		UserBean user = service.getUserSharedPreferences();
		
		et_username.setText(user.getUserName());
		et_userpwd.setText(user.getUserPwd());
	}
	
	private final class ButtionOnClickListener implements OnClickListener {

		public void onClick(View v) {
			String username = et_username.getText().toString();
			String password = et_userpwd.getText().toString();
			if (sw.isChecked()) {// 在线

				if(checkEditText(username, password)){
					//判断网络状态
					if(NetworkUtils.checkNetState(getApplicationContext())) {
						dialog = ProgressDialogUtils.showProgressDialog(LoginActivity.this, 
								getApplicationContext().getString(R.string.progress_login_title), 
								getApplicationContext().getString(R.string.progress_message));
						
						// Only GetPwd runs here; LoginNet is started from its onPostExecute, so
						// the two requests run one after the other.
						GetPwd getPwd = new GetPwd();
						getPwd.execute();
					} else {
						
						DialogUtils.showDialog(LoginActivity.this, R.string.app_netnotexist);
					}
				}
			
				
			} else {// 离线
				if(checkEditText(username, password)){ 
					
					LoginLocal(username, password);// 本地登录
				}
			}
						
		}
	}
	
private final class GetPwd extends AsyncTask<String, Integer, String> {
	
	@Override
	protected String doInBackground(String... params) {
		
		String path = Constant.HOST + "/ent/getpwd.action";//开启session
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userUuid", "11");
		String s = HttpUtil.sendPOSTRequestSession(LoginActivity.this, path, map);
		
		
		return s;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// onDestroy clears et_username, so null here means the activity is gone and the result is
		// dropped.
		if(et_username == null)
			return;
		if(dialog != null)
			dialog.dismiss();
		
		if(result != null) { 
			JsonBean jsonBean = JSONUtils.parseJsonBean(result);
			
			if(jsonBean.isSuccess()) {
				UserBean returnUser = JSONUtils.parseObject(result, UserBean.class);
				if(returnUser != null) {
					String username = et_username.getText().toString();
					String password = et_userpwd.getText().toString();
					// If the server's remark1 equals the typed password, login stops with a
					// message to change the initial password on the PC side first; any other
					// password goes on to LoginNet.
					if(returnUser.getRemark1().equals(password)){
						DialogUtils.showDialog(LoginActivity.this, "初始密码不允许登录，请登录PC端修改密码后再登录。");
					}else{
						LoginNet loginNet = new LoginNet();
						loginNet.execute(new String[]{username, password});
					}
				} else {
					
					DialogUtils.showDialog(LoginActivity.this, R.string.app_serviceReturnError);
				}
			} else {
		
				DialogUtils.showDialog(LoginActivity.this, jsonBean.getMessage());
			}				
		} else {
			
			DialogUtils.showDialog(LoginActivity.this, R.string.app_serviceError);
		}
		
	}
}
	
	/**
	 * Posts the credentials and handles the reply; username and userpwd are kept as fields so
	 * onPostExecute can reuse the typed password.
	 */
	private final class LoginNet extends AsyncTask<String, Integer, String> {
		private String username;
		private String userpwd;
		@Override
		protected String doInBackground(String... params) {
			
			String path = Constant.HOST + "/gov/userlogin.action";
			
			username = params[0];
			userpwd = params[1];
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", username);
			map.put("userpwd", userpwd);
			// deviceId carries the push channel id held in Constant.
			map.put("deviceId", Constant.baiduPushChannelId);
			
			return HttpUtil.sendPOSTRequestSession(LoginActivity.this, path, map);
		}
		

		
		@Override
		protected void onPostExecute(String result) {
			// service is cleared in onDestroy, so this drops the result once the activity has been
			// destroyed.
			if(service == null)
				return;
			if(dialog != null)
				dialog.dismiss();
			
			if(result != null) { 
				JsonBean jsonBean = JSONUtils.parseJsonBean(result);
				
				if(jsonBean.isSuccess()) {
					UserBean returnUser = JSONUtils.parseObject(result, UserBean.class);
					if(returnUser != null) {
						if(checkReturnUser(returnUser)) {
							
							// The typed password is stored on the returned user before saving, and
							// that saved value is what LoginLocal later compares against.
							returnUser.setUserPwd(userpwd);
							
							executeUser(returnUser);
						} else {
							DialogUtils.showDialog(LoginActivity.this, R.string.login_userinfo_incomplete);;
						}
					} else {
						DialogUtils.showDialog(LoginActivity.this, R.string.app_serviceReturnError);
					}
				} else {

					DialogUtils.showDialog(LoginActivity.this, jsonBean.getMessage());
				}				
			} else {
				DialogUtils.showDialog(LoginActivity.this, R.string.app_serviceError);
			}
		}
		
	}
	
	/*
	 * 用户登录
	 */
	private void LoginLocal(String username, String password){
		// 未联网时不发送get请求，仅验证保存在本地的信息是否正确
		
		UserBean user = service.getUserSharedPreferences();
		// Both values must equal the saved ones exactly; no request is sent.
		if(username.equals(user.getUserName()) && password.equals(user.getUserPwd())){
			// 初始化保存的信息到Constant中
			service.initUser(user);
			
			// The online flag comes from preferences, not from the switch.
			Constant.ISONLINE = service.getOnlineSharedPreferences();
			
			//进入 首页
			goHome();
		} else {
		
			DialogUtils.showDialog(LoginActivity.this, R.string.login_username_pwd_error);
		}
	}
	
	/**
	 * 将返回用户信息保存至配置文件并跳转至主窗口
	 * 
	 * @param user
	 */
	private void executeUser(UserBean user) {
		// Preferences are written first so the next loadUser and offline login see this user.
		service.setUserSharedPreferences(user);
		
		// 初始化保存的信息到Constant中
		service.initUser(user);
		
		Constant.ISONLINE = service.getOnlineSharedPreferences();
		
		//进入 首页
		goHome();
	}
	
	/**
	 * 跳转至主窗口
	 */
	private void goHome() {
		
		if (sw.isChecked()) {// 在线
			// getList starts its background task and is not awaited before HomeActivity2 opens.
			getList();
			IntentUtils.startActivity(LoginActivity.this, HomeActivity2.class);
		}else {
			IntentUtils.startActivity(LoginActivity.this, HomeOfflineActivity.class);
		}
		// Removes the login screen so going back from home does not return here.
		finish();
	}
	
	/**
	 * 判断返回的用户是否有数据，这个版本没用到
	 * @param user
	 * @return
	 */
	private boolean checkReturnUser(UserBean user) {
		return true;
	}	
	
	/**
	 * Desc	：检验输入框于密码是否为空
	 * 
	 * @param username
	 * @param password
	 */
	private boolean checkEditText(String username, String password) {
		boolean flag = false;
		
		// Only an exactly empty string is rejected, so "  " passes; username is checked first, so
		// when both are empty only the username message appears.
		if("".equals(username))
			DialogUtils.showDialog(LoginActivity.this, R.string.login_username_empty);
		else if("".equals(password))
			DialogUtils.showDialog(LoginActivity.this, R.string.login_pwd_empty);
		else
			flag = true;
		
		return flag;
	}	
	
	/* (非 Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself hide the keyboard on ACTION_DOWN and are consumed
		// there.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ActivityUtils.hideInputMethod(LoginActivity.this);
			
			return true;
		}

		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing these lets a running task's onPostExecute tell that the activity was destroyed.
		service = null;
		bt_login = null;
		et_username = null;
		et_userpwd = null;
	}

	// 输入框获得触摸后延时滚动到底部，避免被软键盘遮挡
	private void changeScrollView(){
		// The delay runs the scroll after the current touch has been handled.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sl_center.scrollTo(0, sl_center.getHeight());
			}
		}, 300);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		changeScrollView();
		// Returning false leaves the touch for the EditText to handle normally.
		return false;
	}
	
	private void getList() {
		// A new OfflineService with this activity as context; this local name shadows the
		// LoginService field.
		OfflineService service = new OfflineService(this);
		
		
		// 从服务获取数据
		   AsyncRegmat asyncCheckCkhdlist =   new AsyncRegmat(service,
					Constant.User.COMPANY_ID);
					// Only reached from goHome in online mode, after initUser has run for the
					// logged-in user.
					asyncCheckCkhdlist.execute();
	}
	
	
	
}
