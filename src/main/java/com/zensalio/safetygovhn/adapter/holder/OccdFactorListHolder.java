package com.zensalio.safetygovhn.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 职业病危害因素
 */
public class OccdFactorListHolder {

	/** 作业场所 */
	public TextView tv_worklocName;
	/** 职业病危害因素 */
	public TextView tv_odfactorName;

	/** 接触人数 */
	public TextView tv_contactpsnNum;
	
	
	/** 接触工时 */
	public TextView tv_contactorderNum;
	
	/** 职业病危害程度 */
	public LinearLayout ll_factor;

}
