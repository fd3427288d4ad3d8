package com.zensalio.safetygovhn.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 风险列表页面的holder
 */
public class RiskListHolder {

	/** 隐患类型 */
	public TextView tv_type;
	/** 风险名称 */
	public TextView tv_riskName;
	/** 隐患地点 */
	public TextView tv_riskLocation;
	/** 风险等级 */
	public TextView tv_risklevel;
	
	/** 风险等级的图片 */
	public ImageView iv_risklevel;
	
	/** 企业名称 */
	public TextView tv_entName;

}
