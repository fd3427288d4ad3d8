/*
 * Supplies SysParams.hdsource_Gov's code as this HdBaseListFragment subclass's source code.
 */
package com.zensalio.safetygovhn.ui.hd;

import com.zensalio.safetygovhn.constant.SysParams;

public class HdGovListFragment extends HdBaseListFragment {

	@Override
	public String getSourceCode() {
		String sourcecode = SysParams.hdsource_Gov.getCode();
		return sourcecode;
	}

}
