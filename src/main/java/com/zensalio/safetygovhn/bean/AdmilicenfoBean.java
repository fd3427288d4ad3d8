/*
 * Holds one production and business licence record as String fields with getter and setter pairs.
 * It carries the licence number, kind, name, status, issuing body, issue date, validity period and
 * remarks, linked to an enterprise by its identifier. Dates and status are text, so checks such as
 * whether a licence is still valid need parsing by the caller. Setters store values unchanged, and
 * no constructor is declared, so every field starts as null.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 生产经营许可证信息_实体类
 *
 */
public class AdmilicenfoBean implements Serializable{

	/**
	 * Fixed serial version; changing it stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = 4489715782880637831L;
	
	private String admiLiceUuid;// 行政许可uuid String
	/**
	 * The enterprise identifier is the only link from the licence to its company; nothing here
	 * checks that it refers to an existing one.
	 */
	private String entId;// 企业uuid String
	private String admiLiceNo;// 行政许可证编号 String
	private String busiMode;// 经营方式 String
	private String admiLiceType;// 许可证种类 String
	private String admiLiceName;// 许可证名称 String
	private String liceStatus;// 许可证状态 String
	/**
	 * The issuing body is held as a code and a separate name, and neither setter updates the
	 * other.
	 */
	private String issueOrgCode;// 发证机关 String
	private String issueOrgName;// 发证机关名称 String
	/**
	 * The issue date and the validity dates are text; comparing them as strings orders them
	 * correctly only when every value uses one zero-padded year-month-day form.
	 */
	private String issueDate;// 发证日期 String
	private String startLimitDate;// 有效期起 String
	private String endLimitDate;// 有效期止 String
	/**
	 * One general remark plus three numbered slots, each an independent field.
	 */
	private String remark;// 备注 String
	private String remark1;// 备注一
	private String remark2;// 备注二
	private String remark3;// 备注三
	
	
	public String getAdmiLiceUuid() {
		return admiLiceUuid;
	}
	public void setAdmiLiceUuid(String admiLiceUuid) {
		this.admiLiceUuid = admiLiceUuid;
	}
	public String getEntId() {
		return entId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public String getAdmiLiceNo() {
		return admiLiceNo;
	}
	public void setAdmiLiceNo(String admiLiceNo) {
		this.admiLiceNo = admiLiceNo;
	}
	public String getBusiMode() {
		return busiMode;
	}
	public void setBusiMode(String busiMode) {
		this.busiMode = busiMode;
	}
	public String getAdmiLiceType() {
		return admiLiceType;
	}
	public void setAdmiLiceType(String admiLiceType) {
		this.admiLiceType = admiLiceType;
	}
	public String getAdmiLiceName() {
		return admiLiceName;
	}
	public void setAdmiLiceName(String admiLiceName) {
		this.admiLiceName = admiLiceName;
	}
	public String getLiceStatus() {
		return liceStatus;
	}
	public void setLiceStatus(String liceStatus) {
		this.liceStatus = liceStatus;
	}
	public String getIssueOrgCode() {
		return issueOrgCode;
	}
	public void setIssueOrgCode(String issueOrgCode) {
		this.issueOrgCode = issueOrgCode;
	}
	public String getIssueOrgName() {
		return issueOrgName;
	}
	public void setIssueOrgName(String issueOrgName) {
		this.issueOrgName = issueOrgName;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public String getStartLimitDate() {
		return startLimitDate;
	}
	public void setStartLimitDate(String startLimitDate) {
		this.startLimitDate = startLimitDate;
	}
	public String getEndLimitDate() {
		return endLimitDate;
	}
	public void setEndLimitDate(String endLimitDate) {
		this.endLimitDate = endLimitDate;
	}
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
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
