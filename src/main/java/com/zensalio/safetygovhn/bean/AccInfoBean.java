/*
 * Holds the details of one accident unit as plain String fields, each with a getter and setter
 * pair: the company, its contact and responsible people, and the submitting unit's trade, address
 * and reporting data. No constructor is declared, so a new instance starts with every field null.
 * Setters store their argument unchanged, with no checks, trimming or format rules. The class
 * implements Serializable so a filled instance can be written out and read back whole, and it
 * declares one shared key for passing the unit's identifier around.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 事故单位_实体类
 *
 */
public class AccInfoBean implements Serializable{

	/**
	 * Fixed serial version so a serialized instance can still be read after compatible edits to
	 * the fields; changing this number makes previously serialized forms fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5864042103057065509L;

	/**
	 * Shared key string: code that stores the unit's identifier under a key and code that looks it
	 * up must both use this constant so the two strings match exactly.
	 */
	public static final String BUNDLE_ACCUUID = "bundle_accuuid";

	/**
	 * The identifier is plain text; nothing here checks its format or uniqueness, so callers
	 * decide what counts as a valid value.
	 */
	private String accUuid;// 事故企业Uuid String
	private String accName;// 事故企业名称 String
	private String pubCompanyName;// 发生事故行政单位 String
	private String contactPsnName;// 联系人姓名 String
	/**
	 * Phone numbers are kept as String rather than a number, so leading zeros, separators and
	 * extension marks survive exactly as entered.
	 */
	private String contactPsnTel;// 联系人电话 String
	private String accTypeName;// 企业类型 String
	private String accLevelName;// 企业等级 String
    private String commitCompName;//提交单位 String
    /**
     * The trade code and trade name are separate fields that are not kept in step; setting one
     * leaves the other as it was, so callers must set both together.
     */
    private String commitCompBusiCode;//行业类别代码 String
    private String commitCompBusiName;//行业类别 String
    private String commitCompAddress;//详细地址 String
    private String legalPsnName;//法人姓名 String
    private String processPsnName;//负责人姓名 String
    private String processPsnTel;//负责人电话 String
    /**
     * Postcode and fax are text as well, so a value that starts with a zero keeps that digit.
     */
    private String postcode;//邮编 String
    private String fax;//传真 String
    /**
     * The reporting unit's code and name are also independent fields, and changing the code does
     * not update the name.
     */
    private String commitAccTypeCode;//填报单位编码 String
    private String commitAccTypeName;//填报单位名称 String
    private String accNo;//填报人工号 String
    /**
     * Three free remark slots with no fixed meaning in this class; whatever text a setter receives
     * is kept as is.
     */
    private String remark1;// 备注一
    private String remark2;// 备注二
    private String remark3;// 备注三

	/**
	 * Getters return the stored reference directly, so a field that was never set reads as null
	 * and callers must handle that before using it.
	 */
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

	public String getPubCompanyName() {
		return pubCompanyName;
	}

	public void setPubCompanyName(String pubCompanyName) {
		this.pubCompanyName = pubCompanyName;
	}

	public String getContactPsnName() {
		return contactPsnName;
	}

	public void setContactPsnName(String contactPsnName) {
		this.contactPsnName = contactPsnName;
	}

	public String getContactPsnTel() {
		return contactPsnTel;
	}

	public void setContactPsnTel(String contactPsnTel) {
		this.contactPsnTel = contactPsnTel;
	}

	public String getAccTypeName() {
		return accTypeName;
	}

	public void setAccTypeName(String accTypeName) {
		this.accTypeName = accTypeName;
	}

	public String getAccLevelName() {
		return accLevelName;
	}

	public void setAccLevelName(String accLevelName) {
		this.accLevelName = accLevelName;
	}

	public String getCommitCompName() {
		return commitCompName;
	}

	public void setCommitCompName(String commitCompName) {
		this.commitCompName = commitCompName;
	}

	public String getCommitCompBusiCode() {
		return commitCompBusiCode;
	}

	public void setCommitCompBusiCode(String commitCompBusiCode) {
		this.commitCompBusiCode = commitCompBusiCode;
	}

	public String getCommitCompBusiName() {
		return commitCompBusiName;
	}

	public void setCommitCompBusiName(String commitCompBusiName) {
		this.commitCompBusiName = commitCompBusiName;
	}

	public String getCommitCompAddress() {
		return commitCompAddress;
	}

	public void setCommitCompAddress(String commitCompAddress) {
		this.commitCompAddress = commitCompAddress;
	}

	public String getLegalPsnName() {
		return legalPsnName;
	}

	public void setLegalPsnName(String legalPsnName) {
		this.legalPsnName = legalPsnName;
	}

	public String getProcessPsnName() {
		return processPsnName;
	}

	public void setProcessPsnName(String processPsnName) {
		this.processPsnName = processPsnName;
	}

	public String getProcessPsnTel() {
		return processPsnTel;
	}

	public void setProcessPsnTel(String processPsnTel) {
		this.processPsnTel = processPsnTel;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCommitAccTypeCode() {
		return commitAccTypeCode;
	}

	public void setCommitAccTypeCode(String commitAccTypeCode) {
		this.commitAccTypeCode = commitAccTypeCode;
	}

	public String getCommitAccTypeName() {
		return commitAccTypeName;
	}

	public void setCommitAccTypeName(String commitAccTypeName) {
		this.commitAccTypeName = commitAccTypeName;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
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
