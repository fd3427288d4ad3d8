/*
 * Holds one enterprise environment record as plain mutable state: every field is a String that
 * starts as null and is read and written only through paired getters and setters that neither
 * check nor convert values. Because it is Serializable, a whole instance can be written out and
 * read back, and two string constants name the keys under which such a bean or its uuid can be
 * passed between components.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业环境信息
 * 
 */
public class EnvironmentBean implements Serializable{

	/**
	 * Fixed so the serialized form stays readable after fields are added or removed; changing this
	 * number makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8067508479749268950L;
	
	/**
	 * Same text as HdangerBean.BUNDLE_BEAN, so if both are used as keys in one container, the
	 * later entry replaces the earlier one.
	 */
	public static final String BUNDLE_BEAN="bean";
	public static final String BUNDLE_UUID="uuid";
	
	/**环境信息UUID*/
	private String uuid;
	
	/**企业UUID*/
	private String entUuid;
	
	/**企业名称*/
	private String entName;
	
	/** 环境名称 */
	private String evrName;
	
	/** 环境类型代码 */
	private String evrTypeCode;
	
	/** 环境类型名称 */
	private String evrTypeName;
	
	/** 结构 */
	private String structure;
	
	/** 高度 */
	private String evrHeight;
	
	/** 人员分类名称 */
	private String psnTypeName;
	
	/** 人员数量 */
	private String psnCount;
	
	/** 联系人 */
	private String psnName;
	
	/** 联系人电话 */
	private String psnMobile;
	
	/** 联系人座机 */
	private String psnTel;
	
	/** 联系人邮件*/
	private String psnEmail;
	
	/** 纬度 */
	private String lat;
	
	/** 经度 */
	private String lon;
	
	/** 附件IDs*/
	private String imgUuids;
	
	/** 扩展字段1  */
	private String remark1;
	
	/** 扩展字段2  */
	private String remark2;
	
	/** 扩展字段3  */
	private String remark3;
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getEntUuid() {
		return entUuid;
	}

	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEvrName() {
		return evrName;
	}

	public void setEvrName(String evrName) {
		this.evrName = evrName;
	}

	public String getEvrTypeCode() {
		return evrTypeCode;
	}

	/**
	 * evrTypeCode and evrTypeName are stored separately; setting one leaves the other untouched,
	 * so callers must set both to keep them matching.
	 */
	public void setEvrTypeCode(String evrTypeCode) {
		this.evrTypeCode = evrTypeCode;
	}

	public String getEvrTypeName() {
		return evrTypeName;
	}

	public void setEvrTypeName(String evrTypeName) {
		this.evrTypeName = evrTypeName;
	}

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getEvrHeight() {
		return evrHeight;
	}

	public void setEvrHeight(String evrHeight) {
		this.evrHeight = evrHeight;
	}

	public String getPsnTypeName() {
		return psnTypeName;
	}

	public void setPsnTypeName(String psnTypeName) {
		this.psnTypeName = psnTypeName;
	}

	/**
	 * The count comes back as text; a value such as "12" must be parsed by the caller, and a
	 * non-numeric value is never rejected here.
	 */
	public String getPsnCount() {
		return psnCount;
	}

	public void setPsnCount(String psnCount) {
		this.psnCount = psnCount;
	}

	public String getPsnName() {
		return psnName;
	}

	public void setPsnName(String psnName) {
		this.psnName = psnName;
	}

	public String getPsnMobile() {
		return psnMobile;
	}

	public void setPsnMobile(String psnMobile) {
		this.psnMobile = psnMobile;
	}

	public String getPsnTel() {
		return psnTel;
	}

	public void setPsnTel(String psnTel) {
		this.psnTel = psnTel;
	}

	public String getPsnEmail() {
		return psnEmail;
	}

	public void setPsnEmail(String psnEmail) {
		this.psnEmail = psnEmail;
	}

	/**
	 * Latitude and longitude stay strings, so a caller computing positions must parse both and
	 * handle null when either was never set.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	/**
	 * Several attachment ids share this single String; the bean neither splits nor validates it.
	 */
	public String getImgUuids() {
		return imgUuids;
	}

	public void setImgUuids(String imgUuids) {
		this.imgUuids = imgUuids;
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
