/*
 * Holds the single title text view showing a law's name.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class LawNameHolder {
	// 法律标题
	public TextView tv_lawname;
}
