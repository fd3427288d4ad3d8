/*
 * Supplies the fixed source code "01" through getSourceCode and inherits everything else from
 * AccrescueTeamTableFragment.
 */
package com.zensalio.safetygovhn.ui.accrescue;

public class AccrescueTableGovlistFragment extends AccrescueTeamTableFragment 
{
	@Override
	public String getSourceCode()
	{
		return "01";
	}
}
