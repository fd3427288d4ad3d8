package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/* 应急队伍物资列表HOLDER*/
public class AccrescueProListHolder {
	//队伍人员姓名
    public TextView tv_name;
    //所属机构
    public TextView tv_companyName;
    //专业
    public TextView tv_goodProfessionName;

}
