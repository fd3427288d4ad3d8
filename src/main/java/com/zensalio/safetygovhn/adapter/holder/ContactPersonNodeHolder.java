/*
 * Holds the person name and phone text views for a person node in a contact tree.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ContactPersonNodeHolder {

	public TextView tv_person;
	//联系电话
	public TextView tv_phone;
}
