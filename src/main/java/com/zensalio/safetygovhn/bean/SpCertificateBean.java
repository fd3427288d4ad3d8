/*
 * Carries one special-equipment operator certificate as plain strings: the holder's identity, the
 * certificate's state, number, type and issuing department, its latest check, and its validity
 * period. Nothing is parsed or validated, so dates, state and sex stay in whatever text form was
 * set, and a field left unset reads back as null.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 特种设备作业人员证书。
 */
public class SpCertificateBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String studentName;
	private String idNumber;
	private String sex;
	/**
	 * State is free text; no set of allowed values is enforced here.
	 */
	private String credState;
	private String credNum;
	private String deptName;
	private String certType;
	private String checkDate;
	private String checkRecord;
	/**
	 * Start and end of validity are stored as text, so comparing them with a date needs parsing
	 * first, and an empty or malformed value is not rejected here.
	 */
	private String startTime;
	private String endTime;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCredState() {
		return credState;
	}

	public void setCredState(String credState) {
		this.credState = credState;
	}

	public String getCredNum() {
		return credNum;
	}

	public void setCredNum(String credNum) {
		this.credNum = credNum;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public String getCheckRecord() {
		return checkRecord;
	}

	public void setCheckRecord(String checkRecord) {
		this.checkRecord = checkRecord;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
