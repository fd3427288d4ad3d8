package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：检查项 HOLDER
 * 
 */
public class ItemChkTabListHolder {
	// 检查项名字
	public TextView tv_name;
}
