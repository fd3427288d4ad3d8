/*
 * Package-private holder that caches the single approver name view for ApproverSelectAdapter rows.
 */
package com.zensalio.safetygovhn.adapter;

import android.widget.TextView;

class ApproverHolder {

	TextView tv_approverName;
	
}
