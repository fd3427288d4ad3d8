/*
 * Groups the widgets that draw one node of a progress chart: two ImageViews for the dot and the
 * connecting line, plus text views for node name, user, result, time and description.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应急预案进度流程图
 */
public class ProcessNodeHolder {

	/** 小圆点 */
	public ImageView iv_circle;
	/** 竖线 */
	public ImageView iv_line;

	public TextView tv_nodename;
	
	public TextView tv_username;
	
	public TextView tv_result;
	
	public TextView tv_time;
	
	
	public TextView tv_desc;
}
