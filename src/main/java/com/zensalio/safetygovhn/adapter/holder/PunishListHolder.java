package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 行政处罚
 */
public class PunishListHolder {

	
	/**处罚结果 */
	public TextView tv_punish;
	
	/** 违法行为*/
	public TextView tv_action;
	
	/** 依据*/
	public TextView tv_law;
	
	/** 处罚次数 */
	public TextView tv_weight;
	
}
