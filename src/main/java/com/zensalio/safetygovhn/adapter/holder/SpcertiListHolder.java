/*
 * Groups three public TextView references for one certificate item: certificate name, job or
 * trade, and company. Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class SpcertiListHolder {

	/** 证书名称 */
	public TextView tv_expName;

	/** 作业项目/工种 */
	public TextView tv_industry;

	/** 生产经营单位*/
	public TextView tv_companyName;

}
