package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：检查listoffline HOLDER
 */
public class CheckListOfflineHolder {
	// 状态
	public TextView tv_state;
	// 隐患数量
	public TextView tv_hdNum;
	// 检查日期
	public TextView tv_checkTime;
	// 企业名称
	public TextView tv_entName;
}
