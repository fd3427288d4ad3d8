package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：法规标准信息
*/
public class LawListHolder {

	//名称
	public TextView tv_lawName;
	//发布部门
	public TextView tv_publishDeptName;
	//发布时间
	public TextView tv_publishDeptTime;
}
