/*
 * Serializable holder for the city location entries that CityLocXmlUtils builds; the list stays
 * null until set.
 */
package com.zensalio.app.commons.cityloc;

import java.io.Serializable;
import java.util.List;

//封装城市信息
public class CitiesLocBean implements Serializable{

	private static final long serialVersionUID = -6177618423971981926L;
	private List<CityLocBean> list;

	public List<CityLocBean> getList() {
		return list;
	}

	public void setList(List<CityLocBean> list) {
		this.list = list;
	}
	
	
}
