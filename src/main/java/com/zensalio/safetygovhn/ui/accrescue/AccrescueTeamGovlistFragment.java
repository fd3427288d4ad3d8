/*
 * Matches AccrescueTeamEntlistFragment except that getSourceCode returns "01"; the area id again
 * comes from the "busiDistId" argument.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;

public class AccrescueTeamGovlistFragment extends AccrescueTeamlistFragment {
	@Override
	public String getSourceCode() {
		return "01";
	}
	
	@Override
	public String getBusiDistId() {
		Bundle bundle = getArguments();
		String busiDistId = "";
		if (bundle != null) {
			busiDistId = bundle.getString("busiDistId", null);
		}
		return busiDistId;
	}
}
