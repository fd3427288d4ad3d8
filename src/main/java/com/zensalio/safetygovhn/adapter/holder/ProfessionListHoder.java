/*
 * Groups five public TextView references for one activity item: status, name, time, type and
 * count. It has no logic, so each field is null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ProfessionListHoder {

	/** 活动状态*/
	public TextView tv_statusName;
	
	
	/** 活动名称 */
	public TextView tv_actName;
	
	/** 活动时间 */
	public TextView tv_actTime;
	/** 活动类型*/
	public TextView tv_actTypeName;
	
	/** 编号*/
	public TextView tv_professerCount;
	
}
