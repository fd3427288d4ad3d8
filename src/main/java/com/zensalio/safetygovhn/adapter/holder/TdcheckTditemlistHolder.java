package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/** 根据文书—待检项目filter */
public class TdcheckTditemlistHolder {

	/** 企业名称*/
	public TextView tv_entName;
	
	/** 隐患点数*/
	public TextView tv_hdCount;
	
	/** 不合格点数*/
	public TextView tv_unpassCount;
	
	/** 检查点数 */
	public TextView tv_checkCount;
	
}
