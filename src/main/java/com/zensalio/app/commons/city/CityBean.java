package com.zensalio.app.commons.city;

import java.io.Serializable;

/**
 * One city of /app/city.xml (see CityXmlUtils): its name, the addresses of its app server, PC site
 * and SuperMap server, its identify (chooses the logo and system name in CityService) and three
 * remarks (remark1 is the indent level in the list). checked marks the row the user tapped.
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityname;
	private String url;
	private String pcurl;
	private String supmapurl;
	private String identify;
	private String remark1;
	private String remark2;
	private String remark3;
	private boolean checked;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPcurl() {
		return pcurl;
	}

	public void setPcurl(String pcurl) {
		this.pcurl = pcurl;
	}

	public String getSupmapurl() {
		return supmapurl;
	}

	public void setSupmapurl(String supmapurl) {
		this.supmapurl = supmapurl;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
