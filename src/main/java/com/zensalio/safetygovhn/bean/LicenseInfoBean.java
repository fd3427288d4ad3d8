/*
 * Holds one license record as nineteen string properties: an identifier, a license number, two
 * limit dates, the enterprise identifier and name, two person names, a district name, an address,
 * a type name, a publish date, two ranges, file names, file ids and three remarks. Each property
 * has a getter and setter that pass the value through unchanged, and all fields start null. A
 * public constant gives callers a shared key string for the identifier. The class is Serializable
 * with a fixed serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class LicenseInfoBean implements Serializable{
	

	/**
	 * 企业许可证查询（评价单位）
	 */
	private static final long serialVersionUID = 2774389823703648104L;
	
	/**
	 * Has the same text as the licUuid field name; callers that pass the identifier under a string
	 * key can share this constant instead of repeating the literal.
	 */
	public static final String BUNDLE_LICUUID = "licUuid";
	
	private String licUuid;
	private String licenseNo;
	/**
	 * The two limit dates are separate strings; nothing here parses them, enforces a date format
	 * or checks their order.
	 */
	private String limitDateS;
	private String limitDateE;
	/**
	 * The enterprise identifier and name are set independently, and nothing keeps them consistent
	 * with each other.
	 */
	private String entUuid;
	private String entName;
	private String leadPsnName;
	private String legalPsnName;
	private String busiDistName;
	private String proAddress;
	private String enTypeName;
	private String publishDate;
	private String majorRange;
	private String secondRange;
	/**
	 * File names and file ids are each held in one string; this class does not split them or check
	 * that the two match entry by entry.
	 */
	private String fileNames;
	private String fileIds;
	private String remark1;
	private String remark2;
	private String remark3;
	public String getLicUuid() {
		return licUuid;
	}
	public void setLicUuid(String licUuid) {
		this.licUuid = licUuid;
	}
	public String getLicenseNo() {
		return licenseNo;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
	public String getLimitDateS() {
		return limitDateS;
	}
	public void setLimitDateS(String limitDateS) {
		this.limitDateS = limitDateS;
	}
	public String getLimitDateE() {
		return limitDateE;
	}
	public void setLimitDateE(String limitDateE) {
		this.limitDateE = limitDateE;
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
	public String getLeadPsnName() {
		return leadPsnName;
	}
	public void setLeadPsnName(String leadPsnName) {
		this.leadPsnName = leadPsnName;
	}
	public String getLegalPsnName() {
		return legalPsnName;
	}
	public void setLegalPsnName(String legalPsnName) {
		this.legalPsnName = legalPsnName;
	}
	public String getBusiDistName() {
		return busiDistName;
	}
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}
	public String getProAddress() {
		return proAddress;
	}
	public void setProAddress(String proAddress) {
		this.proAddress = proAddress;
	}
	public String getEnTypeName() {
		return enTypeName;
	}
	public void setEnTypeName(String enTypeName) {
		this.enTypeName = enTypeName;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getMajorRange() {
		return majorRange;
	}
	public void setMajorRange(String majorRange) {
		this.majorRange = majorRange;
	}
	public String getSecondRange() {
		return secondRange;
	}
	public void setSecondRange(String secondRange) {
		this.secondRange = secondRange;
	}
	public String getFileNames() {
		return fileNames;
	}
	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}
	public String getFileIds() {
		return fileIds;
	}
	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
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
