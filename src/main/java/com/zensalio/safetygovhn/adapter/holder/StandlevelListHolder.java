/*
 * Groups three public TextView references for one item: enterprise name, license number and limit
 * date. Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 标准化
 */
public class StandlevelListHolder {

	public TextView tv_entName;
	
	
	public TextView tv_licenseNo;
	
	public TextView tv_limitDate;
}
