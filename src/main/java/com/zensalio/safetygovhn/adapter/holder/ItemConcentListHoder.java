/*
 * Holds the item name, check type and content text views, plus the layout that contains the
 * content, for one inspection-record row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
* 类说明：   检查记录详细内容HOLDER
*/
public class ItemConcentListHoder {
	//检查项名称
	public TextView tv_checkItem;
	//检查类型
	public TextView tv_checkType;
	//检查内容
	public TextView tv_content;

    public RelativeLayout rl_content;
	
}
