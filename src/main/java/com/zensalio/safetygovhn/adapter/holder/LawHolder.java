/*
 * Holds the single title text view of a law row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class LawHolder {
	//  标题
	public TextView tv_lawname;
}
