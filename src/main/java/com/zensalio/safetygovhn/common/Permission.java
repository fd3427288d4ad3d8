/*
 * Decides whether the current user holds a permission code by searching the global
 * Constant.User.PERMISSIONS string. When Constant.USE_PERMISSION is false, every check passes. The
 * resource-id overload resolves the code string first and then delegates.
 */
package com.zensalio.safetygovhn.common;

import android.content.Context;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.constant.Constant;

public class  Permission {

	/**
	 * 是否有权限
	 * @param context
	 * @param permissionCode
	 * @return
	 */
	public static boolean hasPermission(Context context,String permissionCode){
		String permission = Constant.User.PERMISSIONS;

		// The match is a substring search, so a code "A1" is also found inside a permission string
		// containing only "A12".
		if( !Constant.USE_PERMISSION || (StringUtils.isNotEmpty(permission) && permission.indexOf(permissionCode)>=0)){
			return true;
		}
		return false;

	}

	/**
	 * 是否有权限
	 * @param context
	 * @param permissionCodeRs
	 * @return
	 */
	public static boolean hasPermission(Context context,int permissionCodeRs){

		String permissionCode = context.getString(permissionCodeRs);
		return hasPermission(context, permissionCode);

	}


}
