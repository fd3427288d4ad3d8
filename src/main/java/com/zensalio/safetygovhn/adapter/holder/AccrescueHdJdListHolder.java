package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明： 演练隐患记录
 */
public class AccrescueHdJdListHolder {

	//企业名
	public TextView tv_entName;
	//检查日期
	public TextView tv_checkDate;
	//隐患整改描述
	public TextView tv_hdDesc;
	//隐患状态
	public TextView tv_rectStatusName;

}
