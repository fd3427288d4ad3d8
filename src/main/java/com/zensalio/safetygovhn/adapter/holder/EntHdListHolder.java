package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：企业主页 隐患信息HOLDER
*/
public class EntHdListHolder {
	//检查日期
	public TextView tv_checkDate;
	//隐患整改描述
	public TextView tv_hdDesc;
	//隐患来源
	public TextView tv_hdSourceName;
	//隐患类型
	public TextView tv_hdTypeName;
	//整改状态
	public TextView tv_rectStatusName;
	

}
