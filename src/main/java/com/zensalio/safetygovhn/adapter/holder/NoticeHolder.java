/*
 * Holds three public TextView references, for organization name, send time and title, with no
 * logic of its own.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class NoticeHolder {

	public TextView tv_orgname;
	
	public TextView tv_sendtime;
	
	public TextView tv_title;
}
