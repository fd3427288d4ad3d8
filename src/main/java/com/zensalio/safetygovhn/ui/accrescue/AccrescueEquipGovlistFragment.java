/*
 * Equipment list tab for source code "01". It reads the district id from the fragment arguments,
 * or returns an empty string when there are none.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;

/***
 * 应急装备查询--政府Fragment
 */
public class AccrescueEquipGovlistFragment extends AccrescueEquiplistFragment
{

	@Override
	public String getSourceCode()
	{
		return "01";
	}

	@Override
	public String getBusiDistId(){
		Bundle bundle = getArguments();
		String busiDistId="";
		if(bundle!=null){
		 // If the arguments exist but lack this key, the result is null, not an empty string.
		 busiDistId= bundle.getString(AccrescueEquipSearchActivity.BUNDLE_BUSIDISTID, null);
		}
		return busiDistId;
	}

}
