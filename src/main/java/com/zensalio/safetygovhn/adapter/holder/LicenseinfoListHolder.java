/*
 * Groups three public TextView references for one item: an enterprise name, a license number and a
 * limit date; each stays null until assigned.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 行政许可证检索
 */
public class LicenseinfoListHolder {

	public TextView tv_entName;
	public TextView tv_licenseNo;
	public TextView tv_limitDate;
}
