package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/** 许可证listviewholder */
public class LicenseListHoder {

	/** 办理状态 */
	public TextView tv_statusName;
	/** 许可证名称*/
	public TextView tv_licTypeName;
	
	/** 申请企业*/
	public TextView tv_entName;
	
	
	/** 事项名称  */
	public TextView tv_applyTypeName;
	
	/** 办结时间*/
	public TextView tv_lastProceesTime;
	
}
