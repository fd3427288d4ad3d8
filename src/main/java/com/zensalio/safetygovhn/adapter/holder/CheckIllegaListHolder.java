package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：执法记录违法信息registration
*/
public class CheckIllegaListHolder {
	//违法违规描述
	public TextView tv_desc;
	//处罚依据来源 
	public TextView tv_soure;
}
