package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 标准规范
 */
public class StandSpecListHolder {

	/** 规范名称 */
	public TextView tv_StandSpecName;
	/** 颁布日期 */
	public TextView tv_StandSpecNo;
	/** 规范分类名称 */
	public TextView tv_StandSpecTypeName;
}
