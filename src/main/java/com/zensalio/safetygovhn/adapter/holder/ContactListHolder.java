package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：通讯录
*/
public class ContactListHolder {
	//企业名称
	public TextView tv_companyName;
	//部门名称
	public TextView tv_deptName;
	//姓名
	public TextView tv_userName;
	//联系方式
	public TextView tv_phone;
}
