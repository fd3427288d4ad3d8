/*
 * Implements the two AccrescueTeamlistFragment hooks: the fixed source code "02", and the area id
 * read from the fragment arguments.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;

/**
 * 
 * 标题：企业-应急救援队伍列表
 * 
 */
public class AccrescueTeamEntlistFragment extends AccrescueTeamlistFragment 
{
	@Override
	public String getSourceCode() {
		return "02";
	}

	@Override
	public String getBusiDistId() {
		Bundle bundle = getArguments();
		// Returns "" when there are no arguments, but null when arguments exist without a
		// busiDistId entry, because of the null default.
		String busiDistId = "";
		if (bundle != null) {
			busiDistId = bundle.getString("busiDistId", null);
		}
		return busiDistId;
	}
}
