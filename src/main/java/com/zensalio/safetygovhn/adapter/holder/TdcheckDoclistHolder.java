/*
 * Groups the widgets of one document row: text views for number, type and deadline, a print
 * LinearLayout and ImageButton, and the row's RelativeLayout. The holder has no logic, so code
 * that assigns these fields decides what responds to clicks.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 监督检查--随机检查--文书列表--文书名称，文书编号，文书类型，打款截止时日期
 */
public class TdcheckDoclistHolder {

	
	/** 文书名称 */
	public TextView tv_docFullNo;
	/** 文书类型 */
	public TextView tv_docType;
	/** 检查日期 */
	public TextView tv_reviewDeadline;
	/** 打印*/
	public LinearLayout ll_print;
	/** 打印*/
	public ImageButton iv_print;
	
	 /**
	  * The row's outer layout, kept alongside the print controls so the whole item can be handled
	  * separately from them.
	  */
	 public RelativeLayout rl_item ;
}
