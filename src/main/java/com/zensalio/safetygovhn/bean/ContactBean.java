/*
 * Represents one address-book entry, department or person, in a single flat shape. Fields that
 * don't apply to the kind of entry are simply left null, and every value is a string with no
 * validation.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 通讯录节点：部门（remark1 为下级部门数）或人员。
 */
public class ContactBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uuid;
	private String deptName;
	private String companyName;
	private String userName;
	private String phone;
	private String telPhone;
	/**
	 * Holds a count as text, so a caller deciding whether a department has children must parse it,
	 * and null or non-numeric text will not parse as a number.
	 */
	private String remark1;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
