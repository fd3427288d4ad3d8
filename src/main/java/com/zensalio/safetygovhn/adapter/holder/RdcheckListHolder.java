package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/** 随机检查—检查结果filter */
public class RdcheckListHolder {

	/** 检查企业*/
	public TextView tv_entName;
	
	
	/** 检查时间*/
	public TextView tv_checkDate;
	
	/** 隐患项目点*/
	public TextView tv_hdcount;
	
	/** 文书个数 */
	public TextView tv_doccount;
	
}
