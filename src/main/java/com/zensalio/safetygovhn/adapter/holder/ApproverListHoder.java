package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：企业首页   审核审批信息HOLDER
*/
public class ApproverListHoder {
	//办理日期
	public TextView tv_dealDate;
	//办理人
	public TextView tv_dealPerName;
	//办理结果
	public TextView tv_dealResultName;
	//流程描述
	public TextView tv_levelName;
	//上一级意见
	public TextView tv_previousOpinion;
}
