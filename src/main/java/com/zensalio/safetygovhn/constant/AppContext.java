/*
 * Static helpers for app and device information. They read the version name and code from the
 * PackageManager, compare the running SDK level, build a cached device description and check
 * whether a package is installed. The app key lives in Constant.AppKey and is stored as the MD5 of
 * a user code. The session ID is persisted in the private "http_cookie_sessionID" preferences, and
 * the device IMEI is read from TelephonyManager.
 */
package com.zensalio.safetygovhn.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zensalio.app.utils.MD5;

public class AppContext {

	/**
	 * This cache is filled on the first getHandSetInfo call and never rebuilt, so it keeps the
	 * AppKey value from that moment.
	 */
	private static StringBuilder handSetInfo = new StringBuilder();

	/**
	 * 获取应用程序VersionName
	 */
	public static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}
	
	/**
	 * 获取应用程序VersionCode
	 */
	public static int getVersionCode(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		int version = packInfo.versionCode;
		return version;
	}
	
	/**
	 * 获取当前系统版本号是否大于等于传入的版本号
	 * @param VersionCode
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		// For example, on an API 21 device isMethodsCompat(19) returns true and
		// isMethodsCompat(23) returns false.
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

	/**
	 * 获取当前手机系统版本号详细信息
	 * 
	 * @return 系统版本号详细信息
	 */
	public static final String getHandSetInfo() {
		// The string is built only while empty, which makes every later call return the first
		// result unchanged.
		if (handSetInfo.length() == 0) {
			handSetInfo.append("AppKey:").append(Constant.AppKey);
			handSetInfo.append("手机型号:").append(android.os.Build.MODEL);
			handSetInfo.append("SDK版本:").append(android.os.Build.VERSION.SDK);
			handSetInfo.append("系统版本:").append(android.os.Build.VERSION.RELEASE);
		}
		
		return handSetInfo.toString();
	}

	
    /**
     * 判断程序是否安装
     *
     * @return boolean true:找到此程序； false：找不到此程序
     */
    public static boolean appIsInstalled(Context context, String pageName) {
        boolean exists = true;
        
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal this method uses.
            context.getPackageManager().getPackageInfo(pageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            exists = false;
        }
        
        return exists;
    }

    /**
     * 获取APPKEY(MD5)
     *
     * @return String
     */
    public static final String getAppKey() {
    	return Constant.AppKey;
    }

    /**
     * 设置APPKEY(MD5)
     */
    public static void setAppKey(String userCode) {
    	// Only the hash is stored, so getAppKey returns the MD5 value and never the raw user code.
    	Constant.AppKey = MD5.getMD5(userCode);
    }
    
    public static String getSessionID(Context context){
		SharedPreferences share = 
				context.getSharedPreferences("http_cookie_sessionID", Context.MODE_PRIVATE);
		// Before setSessionID has ever run, this returns an empty string.
		String sessionID = share.getString("sessionID", "");
		
		return sessionID;
	}
	public static void setSessionID(Context context, final String sessionID){
		SharedPreferences share = 
				context.getSharedPreferences("http_cookie_sessionID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("sessionID", sessionID);
		// commit writes synchronously and blocks the caller until the value is saved.
		editor.commit();
	}
	
    public static String getIMEI(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
        // getDeviceId requires the READ_PHONE_STATE permission and can return null.
        String imei = TelephonyMgr.getDeviceId(); 
        return imei;
    }
    
}
