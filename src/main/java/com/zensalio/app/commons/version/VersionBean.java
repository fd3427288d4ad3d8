package com.zensalio.app.commons.version;

import java.io.Serializable;

/**
 * The contents of /gov/version.xml, read by VersionXmlUtils: the newest app's versionCode and
 * download url, the PC and SuperMap addresses, and the synccode that tells whether the base data
 * (system parameters, departments, areas, users) must be synchronised again.
 */
public class VersionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int version;
	private String url;
	private String pcurl;
	private String supmapurl;
	private String synccode;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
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

	public String getSynccode() {
		return synccode;
	}

	public void setSynccode(String synccode) {
		this.synccode = synccode;
	}
}
