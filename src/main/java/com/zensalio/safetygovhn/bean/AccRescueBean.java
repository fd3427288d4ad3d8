/*
 * Holds one rescue resource point as parsed from the server: its name, owner unit, address,
 * contact and two coordinate pairs. Every field is a plain String with no conversion, so the bean
 * does no validation or formatting. It is Serializable, so a selected point can be passed between
 * screens.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 应急资源点_实体类: one rescue resource (team, material store, hospital, ...) shown on the rescue map.
 */
public class AccRescueBean implements Serializable {

	private static final long serialVersionUID = 169331677777729561L;

	/** UUID */
	private String accUuid;
	/** 名称 */
	private String accName;
	/** 单位名称 */
	private String orgName;
	/** 地址 */
	private String address;
	/** 物资数量 */
	private String count;
	/** 联系人 */
	private String contactManName;
	/** 联系电话 */
	private String contactManPhone;
	/** 经度 */
	private String lon;
	/** 纬度 */
	private String lat;
	/** 地图经度 */
	private String longitude;
	/** 地图纬度 */
	private String latitude;

	public String getAccUuid() {
		return accUuid;
	}

	public void setAccUuid(String accUuid) {
		this.accUuid = accUuid;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The quantity arrives as text; parse it, allowing for null or empty values, before summing.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getContactManName() {
		return contactManName;
	}

	public void setContactManName(String contactManName) {
		this.contactManName = contactManName;
	}

	public String getContactManPhone() {
		return contactManPhone;
	}

	public void setContactManPhone(String contactManPhone) {
		this.contactManPhone = contactManPhone;
	}

	/**
	 * Two coordinate pairs are kept side by side: lon and lat, and longitude and latitude. Both
	 * are strings, so a map caller must parse them to double and take both values from the same
	 * pair, since mixing one field from each pair misplaces the marker.
	 */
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

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
