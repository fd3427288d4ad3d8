/*
 * Supplies the fixed source code "02" through getSourceCode and inherits everything else from
 * AccrescueTeamTableFragment.
 */
package com.zensalio.safetygovhn.ui.accrescue;

public class AccrescueTableEntlistFragment extends AccrescueTeamTableFragment 
{
	@Override
	public String getSourceCode()
	{
		return "02";
	}
}
