package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：演练反馈记录
 */
public class AccrescueFdbackListHolder {
	//反馈时间
	public TextView tv_fdTime;
	//反馈人
	public TextView tv_fdPerson;
	//反馈描述
	public TextView tv_fdBackDesc;
}
