/*
 * Holds the title, reporting department, report time and flow-status text views for an emergency
 * event row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class AccrescueEmergencyListHolder {
	//事件主题
	public TextView tv_ecTtile;
	//上报部门
	public TextView tv_sendDeptName;
	//上报时间
	public TextView tv_senTime;
	//流转状态
	public TextView tv_flowStausName;
}
