/*
 * Parsed result of the print-list XML, built by PrintXmlUtils: a sync code and the entries in
 * document order.
 */
package com.zensalio.app.commons.print;

import java.io.Serializable;
import java.util.List;

public class PrintsBean implements Serializable {

	private static final long serialVersionUID = 6006646978579404020L;

	/**
	 * Stays zero unless the XML carries a synccode tag.
	 */
	private int synccode;
	
	private List<PrintBean> list;

	public int getSynccode() {
		return synccode;
	}

	public void setSynccode(int synccode) {
		this.synccode = synccode;
	}

	public List<PrintBean> getList() {
		return list;
	}

	public void setList(List<PrintBean> list) {
		this.list = list;
	}
	
}
