/*
 * Groups the widgets of one pending-check row: text views for enterprise, business type, hazard
 * count and document count, plus the row layout and two LinearLayout sections.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 监督检查待检列表的holder*/
public class TdcheckTdlistHolder {

	/** 企业名称*/
	public TextView tv_entName;
	
	/** 行业类型*/
	public TextView tv_busiType;
	
	/** 隐患点数*/
	public TextView tv_hdCount;
	/** 检查文书数*/
	public TextView tv_docCount;
	
	 public RelativeLayout rl_item ;
	
	/**
	 * Two separate LinearLayout sections, one for printing and one for documents, so each can be
	 * handled on its own.
	 */
	public LinearLayout ll_print;
	public LinearLayout ll_doc;
}
