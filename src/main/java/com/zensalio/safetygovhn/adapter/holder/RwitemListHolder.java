package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 日常抽查
 */
public class RwitemListHolder {

	/** 企业名称*/
	public TextView tv_entName;
	
	
	/** 抽查日期*/
	public TextView tv_checkDate;
	
	/** 应抽文书数*/
	public TextView tv_doccount;
	
	/** 已抽文书数 */
	public TextView tv_hdcount;
	
}
