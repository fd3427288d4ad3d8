/*
 * Holds the next handler for an emergency-plan filing, together with a time limit. Since it is
 * sent as JSON, renaming a field or accessor can change the key the server receives.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 预案备案-下一步处理人: sent to the server as JSON.
 */
public class JsonAccresUserBean implements Serializable {

	private static final long serialVersionUID = 513644084995153258L;

	/** 人员ID */
	private String personId;
	/** 人员姓名 */
	private String personName;
	/** 部门名称 */
	private String deptName;
	/** 办理时限(工作日) */
	private String workDay;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * Working days as text, such as "5", so parse it before any date arithmetic.
	 */
	public String getWorkDay() {
		return workDay;
	}

	public void setWorkDay(String workDay) {
		this.workDay = workDay;
	}

}
