package com.zensalio.app.commons.city;

import java.io.Serializable;
import java.util.List;

/**
 * The whole of /app/city.xml: its synccode and the cities read by CityXmlUtils.
 */
public class CitiesBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int synccode;
	private List<CityBean> list;

	public int getSynccode() {
		return synccode;
	}

	public void setSynccode(int synccode) {
		this.synccode = synccode;
	}

	public List<CityBean> getList() {
		return list;
	}

	public void setList(List<CityBean> list) {
		this.list = list;
	}
}
