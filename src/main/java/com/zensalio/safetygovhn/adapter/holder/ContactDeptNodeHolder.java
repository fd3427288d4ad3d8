/*
 * Holds the department name and phone text views for a department node in a contact tree.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ContactDeptNodeHolder {

	public TextView tv_dept;
	//联系电话
	public TextView tv_phone;
}
