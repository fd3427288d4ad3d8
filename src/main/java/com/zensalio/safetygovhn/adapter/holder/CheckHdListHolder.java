package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：执法记录隐患信息registraionlist
*/
public class CheckHdListHolder {
	//隐患整改描述
	public TextView tv_hdDesc;
	//整改类型
	public TextView tv_rectType;
	//检查日期
	public TextView tv_checkDate;
	//检查人
	public TextView tv_checkerName;
	//整改状态
	public TextView tv_rectStatus;
}
