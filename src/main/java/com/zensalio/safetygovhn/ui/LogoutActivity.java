/*
 * Shows a logout confirmation that cannot be dismissed by touching outside or by the back key, so
 * only the OK button leaves it.
 */
package com.zensalio.safetygovhn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * Desc:注销窗口，back事件被屏蔽，需要通过【确定】退出，
 * 			外部点击不会关闭窗口
 */
public class LogoutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_logout);
	}

	/**
	 * Desc：注销登录———>带exit参数回到HomeActivity2，并关闭LogoutActivity
	 * 
	 * @param v
	 */
	public void onOkClick(View v){
		// CLEAR_TOP with SINGLE_TOP reuses the existing HomeActivity2, closes the activities above
		// it and delivers the exit extra to that instance.
		IntentUtils.startActivityAddFlags(LogoutActivity.this,
				HomeActivity2.class, 
					new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP},
						new BasicNameValuePair("exit", "exit"));
		finish();
	}
	
	/**
	 * The empty body means back presses do nothing here.
	 */
	@Override
	public void onBackPressed() {
		// 覆写 onBackPressed，屏蔽back事件
		
	}

}
