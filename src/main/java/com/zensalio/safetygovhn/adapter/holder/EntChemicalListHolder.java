package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：公示公开-主要危险危害性化学品信息
*/
public class EntChemicalListHolder {
	//化学品名称
	public TextView tv_chemicalName;
    //别名
    public TextView tv_aliasName;
    //CAS号
    public TextView tv_cas;
    //重要化学品
    public TextView tv_isImportant;
	//最大存量
	public TextView tv_maxStore;
	

}
