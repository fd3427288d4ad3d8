/*
 * Groups one selectable item: text views for the check date, description, checker and
 * rectification type, plus an ImageView for the selected mark.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选择隐患
 */
public class SelectHdHolder {

	
	public TextView tv_checkDate;

	/** 隐患描述*/ 
	public TextView tv_hdDesc;
	
	public TextView tv_checkerName;
	
	public TextView tv_rectType;
	
	public ImageView iv_select;
}
