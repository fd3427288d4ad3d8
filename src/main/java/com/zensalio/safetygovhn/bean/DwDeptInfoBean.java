/*
 * Holds the profile of one unit: its identifier and name, registered address, credit code,
 * district codes, email, image ids, remarks and a URL. It also holds three contact groups, each
 * made of a name, a duty, a phone and a mobile number. All values are Strings with getters and
 * setters that store and return them as given, with no validation. The class is Serializable, so a
 * whole profile is written and read together.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class DwDeptInfoBean implements Serializable {
	/**
	 * Public key constant for other code; its text does not match the identifier field name
	 * dwDeptId, and no member of this class reads it.
	 */
	public static final String BUNDLE_UUID = "uuid";

	/**
	 * The serialization version is fixed explicitly, so adding a field keeps it unchanged and
	 * older streams still deserialize, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	private String dwDeptId;// 主键
	private String dwDeptName;// 名称
	private String legalRepr;// 姓名
	private String workAddress;// 注册地址
	private String codeType;// 类型
	private String creditCode;//信用代码
	/**
	 * Each contact group is filled field by field and nothing ties the parts together, so a
	 * partial group, such as a name without a phone, is allowed.
	 */
	private String legalReprDuty;//法定代表人职务
	private String legalReprTel;//法定代表人电话
	private String legalReprMtel;//法定代表人手机
	private String linkPsnName;//负责人
	private String linkPsnDuty;//负责人职务
	private String linkPsnTel;//负责人电话
	private String linkPsnMtel;//负责人手机
	private String technicalPsnName;//技术负责人
	private String technicalPsnDuty;//技术负责人职务
	private String technicalPsnTel;//技术负责人电话
	private String technicalPsnMtel;//技术负责人手机
	/**
	 * districtCode and wordDistrictCode are separate codes, and nothing here compares them or
	 * derives one from the other.
	 */
	private String districtCode;//行政区划
	private String orgLinkTel;//监管机构联系电话
	private String wordDistrictCode;//场所行政区划
	/**
	 * The email address is stored as text with no format check.
	 */
	private String email;//E-MAIL
	/**
	 * Holds one String even when several image ids are involved; no splitting or separator is
	 * enforced here, so callers must agree on the format.
	 */
	private String imgUuids;
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;
	/**
	 * The URL is stored as plain text and is neither validated nor parsed.
	 */
	private String orgUrl;

	public String getDwDeptId() {
		return dwDeptId;
	}

	public void setDwDeptId(String dwDeptId) {
		this.dwDeptId = dwDeptId;
	}

	public String getDwDeptName() {
		return dwDeptName;
	}

	public void setDwDeptName(String dwDeptName) {
		this.dwDeptName = dwDeptName;
	}

	public String getLegalRepr() {
		return legalRepr;
	}

	public void setLegalRepr(String legalRepr) {
		this.legalRepr = legalRepr;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}

	public String getLegalReprDuty() {
		return legalReprDuty;
	}

	public void setLegalReprDuty(String legalReprDuty) {
		this.legalReprDuty = legalReprDuty;
	}

	public String getLegalReprTel() {
		return legalReprTel;
	}

	public void setLegalReprTel(String legalReprTel) {
		this.legalReprTel = legalReprTel;
	}

	public String getLegalReprMtel() {
		return legalReprMtel;
	}

	public void setLegalReprMtel(String legalReprMtel) {
		this.legalReprMtel = legalReprMtel;
	}

	public String getLinkPsnName() {
		return linkPsnName;
	}

	public void setLinkPsnName(String linkPsnName) {
		this.linkPsnName = linkPsnName;
	}

	public String getLinkPsnDuty() {
		return linkPsnDuty;
	}

	public void setLinkPsnDuty(String linkPsnDuty) {
		this.linkPsnDuty = linkPsnDuty;
	}

	public String getLinkPsnTel() {
		return linkPsnTel;
	}

	public void setLinkPsnTel(String linkPsnTel) {
		this.linkPsnTel = linkPsnTel;
	}

	public String getLinkPsnMtel() {
		return linkPsnMtel;
	}

	public void setLinkPsnMtel(String linkPsnMtel) {
		this.linkPsnMtel = linkPsnMtel;
	}

	public String getTechnicalPsnName() {
		return technicalPsnName;
	}

	public void setTechnicalPsnName(String technicalPsnName) {
		this.technicalPsnName = technicalPsnName;
	}

	public String getTechnicalPsnDuty() {
		return technicalPsnDuty;
	}

	public void setTechnicalPsnDuty(String technicalPsnDuty) {
		this.technicalPsnDuty = technicalPsnDuty;
	}

	public String getTechnicalPsnTel() {
		return technicalPsnTel;
	}

	public void setTechnicalPsnTel(String technicalPsnTel) {
		this.technicalPsnTel = technicalPsnTel;
	}

	public String getTechnicalPsnMtel() {
		return technicalPsnMtel;
	}

	public void setTechnicalPsnMtel(String technicalPsnMtel) {
		this.technicalPsnMtel = technicalPsnMtel;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getOrgLinkTel() {
		return orgLinkTel;
	}

	public void setOrgLinkTel(String orgLinkTel) {
		this.orgLinkTel = orgLinkTel;
	}

	public String getWordDistrictCode() {
		return wordDistrictCode;
	}

	public void setWordDistrictCode(String wordDistrictCode) {
		this.wordDistrictCode = wordDistrictCode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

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

	public String getRemark4() {
		return remark4;
	}

	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}

	public String getOrgUrl() {
		return orgUrl;
	}

	public void setOrgUrl(String orgUrl) {
		this.orgUrl = orgUrl;
	}
}
