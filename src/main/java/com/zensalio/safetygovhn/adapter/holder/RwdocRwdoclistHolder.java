/*
 * Groups the text views for one completed document item: document number, the person and time that
 * signed in, the sign-in result and the enterprise name.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 日常抽查已完成文书
 */
public class RwdocRwdoclistHolder {

	/** 文书名称*/
	public TextView tv_docFullNo;
	
	/** 签到人员 */
	public TextView tv_rwPersonName;
	
	/** 签到时间 */
	public TextView tv_rwTime;
	
	/** 签到结果*/
	public TextView tv_rwReslt;
	
	public TextView tv_entName;
}
