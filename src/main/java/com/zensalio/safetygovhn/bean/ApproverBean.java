/*
 * Serves two roles: a selectable approver with a name and department, and a party of a
 * law-enforcement case with contact, identity-document and address details. Which group of fields
 * is filled depends on the reply the bean was parsed from. The class never checks that, and every
 * field is a plain String. It is Serializable so a chosen entry can be passed between screens.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 审批人/当事人_实体类: a selectable handler (approver id, name, department) or a party of a law-enforcement task.
 */
public class ApproverBean implements Serializable {

	private static final long serialVersionUID = 394871561033425429L;

	/** 审批人ID */
	private String approverId;
	/** 审批人姓名 */
	private String approverName;
	/** 部门ID */
	private String deptId;
	/** 部门名称 */
	private String deptName;
	/** 当事人类型 01法人 02个体户 */
	private String partyType;
	/** 单位/当事人名称 */
	private String partyName;
	/** 联系电话 */
	private String telePhone;
	/** 邮编 */
	private String zipCode;
	/** 地址 */
	private String address;
	/** 证件类型 */
	private String cardType;
	/** 证件编号 */
	private String cardName;
	/** 性别 */
	private String remark1;
	/** 出生年月 yyyyMM */
	private String remark2;
	/** 法定代表人 */
	private String remark3;

	public String getApproverId() {
		return approverId;
	}

	public void setApproverId(String approverId) {
		this.approverId = approverId;
	}

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * Party type is a two-character code string, so compare it with equals on the text rather than
	 * parsing it to a number, which would turn 01 into 1.
	 */
	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * The document number is held in cardName, while cardType holds the kind of document, so
	 * form-filling code must read the number from cardName.
	 */
	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	/**
	 * The birth month is six characters; when the value is well formed, characters 0-4 are the
	 * year and 4-6 the month, but nothing here checks the format.
	 */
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
