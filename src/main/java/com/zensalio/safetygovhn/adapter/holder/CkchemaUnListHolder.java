package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：检查未查询
*/
public class CkchemaUnListHolder {

	//单位名称
	public TextView tv_ckschemaName;
	//执法人员名称
	public TextView tv_checkerName;
	//执法时间
	public TextView tv_checkPlanDate;
}
