/*
 * Restores static session state when the process starts: server hosts, the logged-in user and the
 * HTTP session ID are reloaded only while their in-memory value is empty, then the map SDK is
 * initialized.
 */
package com.zensalio.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.biz.LoginService;
import com.zensalio.safetygovhn.constant.AppContext;
import com.zensalio.safetygovhn.constant.Constant;

public class SystemApplication extends Application 
{
	@Override
	public void onCreate() 
	{
		super.onCreate();
		// Static fields are lost when the process restarts, so empty ones are refilled from
		// preferences; a value already set is kept.
		if (StringUtils.isEmpty(Constant.HOST))
		{
			SharedPreferences share = getSharedPreferences("host_share", MODE_PRIVATE);
			Constant.HOST = share.getString("host_node", "");
		}
		if (StringUtils.isEmpty(Constant.PC_HOST))
		{
			SharedPreferences share = getSharedPreferences("shared_asyncdate", MODE_PRIVATE);
			Constant.PC_HOST = share.getString("pcurl", "");
		}
		if (StringUtils.isEmpty(Constant.User.UUID))
		{
			LoginService service = new LoginService(getApplicationContext());
			UserBean user = service.getUserSharedPreferences();
			service.initUser(user);
		}
		if (StringUtils.isEmpty(HttpUtil.sessionID))
		{
			HttpUtil.sessionID = AppContext.getSessionID(getApplicationContext());
		}
		// Runs on every start, whatever the checks above found.
		SDKInitializer.initialize(getApplicationContext());
    }
	
}
