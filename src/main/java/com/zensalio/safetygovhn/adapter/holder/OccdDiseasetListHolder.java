/*
 * Groups four public TextView references for one item: enterprise name, production address, report
 * date and report type. Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 职业病
 */
public class OccdDiseasetListHolder {

	public TextView tv_entName;
	
	public TextView tv_prodAdress;
	
	
	public TextView tv_reportDate;
	
	public TextView tv_reportType;
}
