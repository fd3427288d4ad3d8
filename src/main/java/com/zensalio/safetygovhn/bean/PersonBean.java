package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 人员_实体类: the next handler chosen on an approval screen, sent to the server as JSON.
 */
public class PersonBean implements Serializable {

	private static final long serialVersionUID = 754715474862894310L;

	/** 人员ID */
	private String personId;
	/** 人员姓名 */
	private String personName;
	/** 部门名称 */
	private String deptName;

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

}
