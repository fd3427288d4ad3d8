package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：应急保障模块 待处理 已处理 所有记录 holder
 */
public class EcUndealListHolder {
	//事件主题
	public TextView tv_ecTtile;
	//上报部门
	public TextView tv_sendDeptName;
	//上报时间
	public TextView tv_senTime;
	//流转状态
	public TextView tv_flowStausName;

}
