/*
 * Caches one row's name and status views for the adapter to refill.
 */
package com.zensalio.app.commons.print;

import android.widget.TextView;

public class PrintHolder {

	public TextView tv_print;
	
	public TextView tv_status;

}
