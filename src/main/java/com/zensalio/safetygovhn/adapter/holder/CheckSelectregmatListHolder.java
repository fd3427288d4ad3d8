/*
 * Holds the single text view showing a chemical name.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class CheckSelectregmatListHolder {
	//化学品名称
	public TextView tv_subName;
}
