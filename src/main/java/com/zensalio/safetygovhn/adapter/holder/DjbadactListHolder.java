/*
 * Holds the enterprise name, illegal-fact and illegal-date text views for a violation row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class DjbadactListHolder {
	// 企业名称
	public TextView tv_enterpriseName;
	// 违法事实
	public TextView tv_illegalFact;
	// 违法日期
	public TextView tv_illegalDate;
}
