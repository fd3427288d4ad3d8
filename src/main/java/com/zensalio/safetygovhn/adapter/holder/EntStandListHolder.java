package com.zensalio.safetygovhn.adapter.holder;

import android.widget.TextView;

/**
* 类说明：  工控标准信息HOLDER
*/
public class EntStandListHolder {
	//标准名称
	public TextView tv_standSafetyName;
	//行业类别
	public TextView tv_stdIndustry;
	//证书编号
	public TextView tv_wssCertificateCode;
	//发证日期
	public TextView tv_issueCertificatesDate;
	//过期日期
	public TextView tv_expirationDate;
	//安全级别
	public TextView tv_wssLevel;
}
