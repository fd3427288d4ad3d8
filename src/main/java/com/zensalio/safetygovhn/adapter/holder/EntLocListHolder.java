package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：地图搜索
 */
public class EntLocListHolder {
	// 企业名称
	public TextView tv_entName;
	//业务类型
	public TextView tv_busiTypeName;
	//单位地址
	public TextView tv_busiDistName;
}
