/*
 * Groups five public TextView references for one unfinished item: enterprise, check date, checking
 * person, and two counts. Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 日常巡查未完成检查项
 */
public class RwitemunListHolder {

	public TextView tv_entName;
	
	public TextView tv_checkDate;
	
	public TextView tv_checkPsnName;
	
	
	public TextView tv_doccount;
	
	public TextView tv_hdcount;
	
}
