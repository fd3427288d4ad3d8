/*
 * Holds a single public TextView reference for an item name and has no behavior of its own.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class SupchecItemHolder {

	public TextView tv_itemName;

}
