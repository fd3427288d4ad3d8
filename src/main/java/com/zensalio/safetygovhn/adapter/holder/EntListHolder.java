package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：企业信息HOLDER--需要存储的字段
*/
public class EntListHolder {
	// 企业名称
	public TextView tv_entName;
	// 企业类型
	public TextView tv_busiTypeName;
	// 企业地址
	public TextView tv_busiDistName;
}
