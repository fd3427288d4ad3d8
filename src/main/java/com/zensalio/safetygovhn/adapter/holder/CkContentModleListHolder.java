/*
 * Holds a description text view and an image that marks whether the item has been checked.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class CkContentModleListHolder {

	
	public TextView tv_desc;//红色文字
	
	public ImageView iv_check; //是否已经检查
}
