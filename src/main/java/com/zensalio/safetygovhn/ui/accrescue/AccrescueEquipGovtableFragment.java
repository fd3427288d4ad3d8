/*
 * Equipment table tab that sets the equipment source code to "01".
 */
package com.zensalio.safetygovhn.ui.accrescue;

/***
 * 应急装备查询 (应急装备来源：01：政府)
 * 
 * */
public class AccrescueEquipGovtableFragment extends AccrescueEquipTableFragment {
	
	@Override
	public String getSourceCode() {
		return "01";
	}

}
