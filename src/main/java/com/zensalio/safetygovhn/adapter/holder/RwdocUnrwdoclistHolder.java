package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 日常抽查未完成文书
 */
public class RwdocUnrwdoclistHolder {

	/** 文书名称 */
	public TextView tv_docFullNo;
	
	
	/** 日期时间 */
	public TextView tv_issuedDate;
	

	/** 文书类型*/
	public TextView tv_entName;
	
	
}
