package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：危害因素一般信息
 */
public class AccrescueEvrListHolder {
	//企业名称
	public TextView tv_entName;
	// 危害因素名称
	public TextView tv_evrName;
	//危害因素类别
	public TextView tv_evrTypeName;
}
