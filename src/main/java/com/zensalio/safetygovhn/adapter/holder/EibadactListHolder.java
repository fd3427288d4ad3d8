/*
 * Holds the enterprise name, violation source and violation date text views for a violation row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class EibadactListHolder {
	// 企业名称
	public TextView tv_enterpriseName;
	// 违法来源
	public TextView tv_illegalSrc;
	// 违法日期
	public TextView tv_illegalDate;
}
