package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

// 双重预防-日常跟进
public class DoubleFollowListHolder {
	//企业名
	public  TextView  tv_entName;
	//发生时间
	public TextView tv_happenDate;
	//内容
	public TextView tv_content;
}
