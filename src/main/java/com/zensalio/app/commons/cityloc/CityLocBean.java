package com.zensalio.app.commons.cityloc;

import java.io.Serializable;

/**
 * One city of /app/cityloc.xml (see CityLocXmlUtils): name, id and its centre as text (lon, lat,
 * parsed by the map screens with Double.parseDouble), plus three remarks.
 */
public class CityLocBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityname;
	private String cityid;
	private String lon;
	private String lat;
	private String remark1;
	private String remark2;
	private String remark3;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getRemark3() {
		return remark3;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}
}
