package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：危化品三同时
*/
public class HthreelistListHolder {
	//企业名
	public TextView tv_entName;
	//初步设计所属性质
	public TextView tv_hthreeProp;
	//厂址
	public TextView tv_hthreeAddress;
	//化学三重点设计状态
	public TextView tv_chemthreeStatus;
}
