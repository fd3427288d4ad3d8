/*
 * Persists the logged-in user's profile in a private SharedPreferences file and restores it into
 * the static Constant.User fields. setUserSharedPreferences writes each UserBean field under its
 * own key. getUserSharedPreferences rebuilds a bean from those same keys. initUser copies a bean
 * into Constant.User, which other services read, so restoring a session takes
 * getUserSharedPreferences followed by initUser. The same file also holds an online flag with its
 * own getter and setter.
 */
package com.zensalio.safetygovhn.biz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.constant.Constant;

public class LoginService {
	private static final String TAB = "LoginService";
	private Context context;
	/**
	 * The profile keys and the "isonline" flag share this one file, so key names must not collide.
	 */
	private static final String USER_SHARE = "user_share";

	public LoginService(Context c) {
		this.context = c;
	}

	public void setUserSharedPreferences(UserBean user) {
	    // A null user is ignored and leaves any stored profile untouched. The keys written here
	    // must match those read back in getUserSharedPreferences.
	    if(user != null){
	        SharedPreferences share = context.getSharedPreferences(USER_SHARE,
	                Activity.MODE_PRIVATE);
	        SharedPreferences.Editor editor = share.edit();//获取编辑器
	        editor.putString("userUuid", user.getUserUuid());
	        editor.putString("userName", user.getUserName());
	        editor.putString("userPwd", user.getUserPwd());
	        editor.putString("userCName", user.getUserCName());
	        editor.putString("jobId", user.getJobId());
	        editor.putString("jobName", user.getJobName());
	        editor.putString("companyId", user.getCompanyId());
	        editor.putString("companyName", user.getCompanyName());
	        editor.putString("departmentId", user.getDepartmentId());
	        editor.putString("departmentName", user.getDepartmentName());
	        editor.putString("photoPath", user.getPhotoPath());
	        editor.putString("permission", user.getPermission());
	        editor.putString("remark1", user.getRemark1());
	        editor.putString("remark3", user.getRemark3());
	        editor.putString("remark4", user.getRemark4());
	        editor.putString("remark5", user.getRemark5());
	        editor.putString("isProv", user.getIsProv());
	        editor.putString("supDeptId", user.getSupDeptId());
	        editor.putString("busiDistIdLevel", user.getBusiDistIdLevel());
	        editor.putString("dicCode", user.getDicCode());
	        editor.putString("dicName", user.getDicName());
	        // commit writes synchronously, so the profile is on disk before this method returns.
	        editor.commit();//提交保存
	    }
	}

	public UserBean getUserSharedPreferences() {
	    // Every key falls back to "" when absent. Before any save, this therefore returns a bean
	    // whose fields are all empty strings rather than null.
	    UserBean user = new UserBean();
		SharedPreferences share = context.getSharedPreferences(USER_SHARE,
				Activity.MODE_PRIVATE);
		user.setUserUuid(share.getString("userUuid", ""));
		user.setUserName(share.getString("userName", ""));
		user.setUserPwd(share.getString("userPwd", ""));
		user.setUserCName(share.getString("userCName", ""));
		user.setJobId(share.getString("jobId", ""));
		user.setJobName(share.getString("jobName", ""));
		user.setCompanyId(share.getString("companyId", ""));
		user.setCompanyName(share.getString("companyName", ""));
		user.setDepartmentId(share.getString("departmentId", ""));
		user.setDepartmentName(share.getString("departmentName", ""));
		user.setPhotoPath(share.getString("photoPath", ""));
		user.setPermission(share.getString("permission", ""));
		user.setRemark1(share.getString("remark1", ""));
		user.setRemark3(share.getString("remark3", ""));
		user.setRemark4(share.getString("remark4", ""));
		user.setRemark5(share.getString("remark5", ""));
		user.setIsProv(share.getString("isProv", ""));
		user.setSupDeptId(share.getString("supDeptId", ""));
		user.setBusiDistIdLevel(share.getString("busiDistIdLevel", ""));
		user.setDicCode(share.getString("dicCode", ""));
		user.setDicName(share.getString("dicName", ""));
		return user;
	}

	/**
	 * 初始化信息
	 * @param user
	 */
	public void initUser(UserBean user) {
		// A null user throws NullPointerException here. Some fields change name on the way:
		// userCName becomes NAME, userName becomes LOGINNAME, and remark1 becomes AREA_ID.
		// OfflineService stamps Constant.User.UUID onto every record it saves, and SysUserService
		// filters users by COMPANY_ID, so this must run before either is used.
		Constant.User.UUID = user.getUserUuid();
		Constant.User.NAME = user.getUserCName();
		Constant.User.COMPANY_ID = user.getCompanyId();
		Constant.User.COMPANY_NAME = user.getCompanyName();
		Constant.User.DEPARTMENT_ID = user.getDepartmentId();
		Constant.User.DEPARTMENT_NAME = user.getDepartmentName();
		Constant.User.PERMISSIONS = user.getPermission();
		Constant.User.AREA_ID = user.getRemark1();

		Constant.User.REMARK3 = user.getRemark3();
		Constant.User.REMARK4 = user.getRemark4();
		Constant.User.ISPROV = user.getIsProv();
		Constant.User.SUPDEPTID = user.getSupDeptId();
		Constant.User.BUSIDISLEVEL = user.getBusiDistIdLevel();
		Constant.User.LOGINNAME = user.getUserName();

		Constant.User.DIC_CODE = user.getDicCode();
		Constant.User.DIC_NAME = user.getDicName();
	}


	public boolean getOnlineSharedPreferences(){
		SharedPreferences share = context.getSharedPreferences(USER_SHARE,
				Activity.MODE_PRIVATE);
		// With no stored value the app counts as online, since the default is true.
		return share.getBoolean("isonline", true);
	}

	public void setOnlineSharedPreferences(boolean isOnline){
		SharedPreferences share = context.getSharedPreferences(USER_SHARE,
				Activity.MODE_PRIVATE);
		// Written with commit, so a read straight after sees the new value.
		share.edit().putBoolean("isonline", isOnline).commit();
	}
}
