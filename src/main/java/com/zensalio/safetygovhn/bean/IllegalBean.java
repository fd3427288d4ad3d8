/*
 * Records one illegal act found during a check: its own id, the id of its check, a user id, a
 * description, its legal basis and three free remark slots. The check id is the only link back to
 * a check, because the class holds no reference to a check object.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 违法行为
 */
public class IllegalBean implements Serializable {

	/**
	 * Serialization version of 1; changing it stops instances serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	// 违法行为编码
	private String illegalUuid;
	// 检查编码
	private String checkUuid;
	// 用户编码
	private String userUuid;
	// 违法行为描述
	private String illegalDesc;
	// 法律依据
	private String checkRule;
	// 备注1
	private String remark1;
	// 备注2
	private String remark2;
	// 备注3
	private String remark3;

	public String getIllegalUuid() {
		return illegalUuid;
	}

	public void setIllegalUuid(String illegalUuid) {
		this.illegalUuid = illegalUuid;
	}

	public String getCheckUuid() {
		return checkUuid;
	}

	public void setCheckUuid(String checkUuid) {
		this.checkUuid = checkUuid;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public String getIllegalDesc() {
		return illegalDesc;
	}

	public void setIllegalDesc(String illegalDesc) {
		this.illegalDesc = illegalDesc;
	}

	public String getCheckRule() {
		return checkRule;
	}

	public void setCheckRule(String checkRule) {
		this.checkRule = checkRule;
	}

	/**
	 * The remarks have no fixed meaning in this class, and each caller decides what goes in them.
	 */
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
