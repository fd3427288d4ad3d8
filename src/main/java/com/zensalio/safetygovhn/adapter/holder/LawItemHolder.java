/*
 * Holds the single title text view of a law-item row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class LawItemHolder {
	//  标题
	public TextView tv_lawitemname;
}
