/*
 * Equipment table tab that sets the equipment source code to "02".
 */
package com.zensalio.safetygovhn.ui.accrescue;

/***
 * 应急装备查询 (应急装备来源：02:企业)
 * 
 * */
public class AccrescueEquipEnttableFragment extends AccrescueEquipTableFragment
{

	@Override
	public String getSourceCode() {
		return "02";
	}

}
