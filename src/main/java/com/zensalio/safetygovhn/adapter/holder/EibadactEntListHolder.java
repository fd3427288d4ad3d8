package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：企业信用等级信息
*/
public class EibadactEntListHolder {
	//企业名称
	public TextView tv_entName;
	//信用等级
	public TextView tv_credLevel;
	//地址
	public TextView tv_adress;
	//评定日期
	public TextView tv_assessDate;
}
