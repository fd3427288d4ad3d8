/*
 * Holds a check item's title, its three radio buttons for compliant, non-compliant and not
 * applicable, the group containing them, a reference button and the result text.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class CkContentListHolder {

	public TextView tv_check_item_title;  //检查内容

	public RadioButton btn_yes; //"符合" 
	
	public RadioButton btn_no;  //"不符合"

	public RadioButton btn_nouse; // "不适用"

	public RadioGroup rg_group; // "检查结果------是不是没用到"


	public Button ib_refer;  //参照 
	
	public TextView tv_check_result;  // 检查结果
}
