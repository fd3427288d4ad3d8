package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 监督检查--随机检查--文书列表--文书名称，文书编号
 */
public class RdcheckDoclistHolder {

	
	/** 文书名称 */
	public TextView tv_docFullNo;
	/** 文书类型 */
	public TextView tv_reviewResult;
	/** 检查日期 */
	public TextView tv_issuedDate;
}
