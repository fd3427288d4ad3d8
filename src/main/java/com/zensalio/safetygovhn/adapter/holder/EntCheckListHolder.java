package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：企业详细页   检查信息HOLDER
*/
public class EntCheckListHolder {
	//检查日期
	public TextView tv_checkDate;
	//结果描述
	public TextView tv_checkDesc;
	//发现隐患数量
	public TextView tv_hdcount;
	//发现制动文书数量
	public TextView tv_doccount;
}
