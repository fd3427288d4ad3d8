/*
 * Supplies SysParams.hdsource_Ent's code as this HdBaseListFragment subclass's source code.
 */
package com.zensalio.safetygovhn.ui.hd;

import com.zensalio.safetygovhn.constant.SysParams;

public class HdEntListFragment extends HdBaseListFragment{

	@Override
	public String getSourceCode() {
		String sourcecode = SysParams.hdsource_Ent.getCode();
		return sourcecode;
	}

	
}
