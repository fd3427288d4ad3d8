/*
 * Holds the four text views for an accident row: time, type, enterprise and location.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class AccinfoStaListHolder {
	// 事故时间
	public TextView tv_happenTime;
	// 事故类型
	public TextView tv_accType;
	// 事故单位
	public TextView tv_accEnterprise;
	// 事故地点
	public TextView tv_accLocus;
}
