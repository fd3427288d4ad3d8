/*
 * Holds the activity title, expert level, activity date and expert type text views for one
 * activity row.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class ExpertinfoAcListHolder {
	//标题
	public TextView tv_activieName;
	//专家评定级别
	public TextView tv_activeLevelName;
	//活动日期
	public TextView tv_activeDate;
	//专家类型
	public TextView tv_activeTypeName;


}
