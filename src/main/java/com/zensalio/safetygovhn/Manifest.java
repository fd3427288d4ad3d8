/*
 * Holds a push permission name as a compile-time string constant.
 */
package com.zensalio.safetygovhn;

/**
 * 自定义权限
 *
 */
public final class Manifest {
	
	public static final class permission {
		
		public static final String safetygovhn = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.topinfo.safetygovhn";
	}
}
