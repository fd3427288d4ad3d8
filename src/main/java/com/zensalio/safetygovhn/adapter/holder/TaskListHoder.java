package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 任务列表holder
 */
public class TaskListHoder {

	
	/** 活动名称 */
	public TextView tv_taskName;
	
	/** 活动时间 */
	public TextView tv_proDate;
	
	/** 活动类型*/
	public TextView tv_taskTypeName;
	
	/** 编号*/
	public TextView tv_taskNumber;
	
}
