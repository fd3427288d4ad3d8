package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：重大危险源
*/
public class DangersourceListHolder {
	//企业名称
	public TextView tv_entName;
	// 危险源名称
	public TextView tv_dsName;
	//风险等级
	public TextView tv_dsLevelName;
	//地区
	public TextView tv_busiDistName;
}
