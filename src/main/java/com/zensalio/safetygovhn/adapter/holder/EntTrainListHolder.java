/*
 * Holds the title and year-month text views for a training row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class EntTrainListHolder {
	//标题
	public TextView tv_trainName;
	//年月
	public TextView tv_time;
}
