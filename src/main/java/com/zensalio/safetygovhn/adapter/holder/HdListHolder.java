package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
 * 类说明：隐患排查  隐患信息HOLDER   有一项职责：保存需要在convert中操作的组建
 */
public class HdListHolder {
	//企业名称
	public TextView tv_entName;
	//检查日期
	public TextView tv_checkDate;
	//隐患整改描述
	public TextView tv_hdDesc;
	//隐患状态
	public TextView tv_rectStatusName;
	

}
