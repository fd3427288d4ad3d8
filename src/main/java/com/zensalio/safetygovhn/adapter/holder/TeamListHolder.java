/*
 * Groups three public TextView references for one team item: team name, company and team type.
 * Each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class TeamListHolder {

	/** 组织名称 */
	public TextView tv_teamName;

	/** 所在单位 */
	public TextView tv_companyName;

	/** 组织类型*/
	public TextView tv_teamTypeName;

}
