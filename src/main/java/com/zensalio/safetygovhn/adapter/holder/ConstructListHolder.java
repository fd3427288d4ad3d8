/*
 * Holds the title, enterprise name and project number text views for a construction row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ConstructListHolder {
	// 标题
	public TextView tv_conName;
	//企业名称
	public TextView tv_entName;
	//工程编号
	public TextView tv_conNo;

}
