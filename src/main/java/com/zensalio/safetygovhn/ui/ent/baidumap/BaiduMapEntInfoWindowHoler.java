/*
 * Plain holder of four public TextView fields, set and read directly by the code that uses it.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.widget.TextView;

public class BaiduMapEntInfoWindowHoler {
	public TextView tv_entName;
	public TextView tv_legalPsnName;
	public TextView tv_legalPsnTel;
	public TextView tv_proAddress;
}
