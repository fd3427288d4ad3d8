package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明： 应急救援知识库
 */
public class AccrescueKnowledgeListHolder {
	//标题
	public  TextView tv_title;
	//发布日期
	public  TextView tv_publishTime;
	//文件类型
	public  TextView tv_flieTypeName;
}
