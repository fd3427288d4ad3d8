package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：企业首页   事故信息HOLDER
 */
public class EntAccidentsListHolder {

	//事故等级
	public TextView tv_accGrade;
	//事故时间
	public TextView tv_accTime;
	//事故经过
	public TextView tv_accDesc;
}
