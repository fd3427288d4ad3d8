/*
 * Holds a single public TextView reference for a tab name and has no behavior of its own.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class SupchecHolder {

	public TextView tv_tabName;

}
