/*
 * Holds the text views for an enterprise's drill record, with chemical, type, area, drill category
 * and accident time.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

public class AccrescueCurrentListHolder {
	//企业名称
	public TextView tv_entName;
	//是否模拟
	public TextView tv_isMock;
	//演练化学品
	public TextView tv_chemialName;
	//类型
	public TextView tv_busiTypeName;
	//地区
	public TextView tv_busiDistName;
	//演练类型
	public TextView tv_accCategoryName;
	//事故时间
	public TextView tv_accTime ;
}
