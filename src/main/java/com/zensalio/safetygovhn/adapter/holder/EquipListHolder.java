package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * Holds one equipment row; two of its fields show different data by context.
 */
public class EquipListHolder {
	//名称
	public TextView tv_equipName;
	//机构 or  资源类型
	public TextView tv_equipTypeName2;
	//所属企业or专业
	public TextView tv_ownTeam;
}
