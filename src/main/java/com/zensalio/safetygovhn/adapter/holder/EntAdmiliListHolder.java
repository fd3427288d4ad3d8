/*
 * Holds the licence number, name, validity end, issue date, issuing authority and status text
 * views for one licence row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class EntAdmiliListHolder {
	//证件编号
	public TextView tv_admiLiceNo;
	// 许可证名称
	public TextView tv_admiLiceName;
	//有效至
	public TextView tv_LimitDate;
	//发证日期
	public TextView tv_issueDate;
	//发证机关
	public TextView tv_issueOrgName;
	//当前状态
	public TextView tv_status;
}
