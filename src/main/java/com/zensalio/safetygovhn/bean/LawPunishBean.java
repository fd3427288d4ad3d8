/*
 * Holds string properties naming a violation, a law name and number, a second law name and number,
 * a penalty text and three remark slots. Getters and setters pass each value through with no
 * validation, and every field starts null until set. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class LawPunishBean implements Serializable{
	
	/**
	 * 先行登记相关法律、法规的依据与处罚
	 */
	private static final long serialVersionUID = -2802294493860722867L;
	
	/**
	 * Identifier of the record; nothing here checks it for uniqueness or emptiness, so two
	 * instances can carry the same value.
	 */
	private String punishUuid;	
	private String violateName;
	private String lawName;
	/**
	 * Law numbers are stored as text, so any numbering style, including leading zeros or mixed
	 * characters, passes through unchanged.
	 */
	private String lawNo;
	private String punishLawName;
	private String punishLawNo;
	private String punish;	
	private String remark1;
	private String remark2;
	private String remark3;
	
	
	public String getPunishUuid() {
		return punishUuid;
	}
	
	public void setPunishUuid(String punishUuid) {
		this.punishUuid = punishUuid;
	}
	public String getViolateName() {
		return violateName;
	}
	public void setViolateName(String violateName) {
		this.violateName = violateName;
	}
	
	public String getLawName() {
		return lawName;
	}
	public void setLawName(String lawName) {
		this.lawName = lawName;
	}
	public String getLawNo() {
		return lawNo;
	}
	public void setLawNo(String lawNo) {
		this.lawNo = lawNo;
	}
	public String getPunishLawName() {
		return punishLawName;
	}
	public void setPunishLawName(String punishLawName) {
		this.punishLawName = punishLawName;
	}
	public String getPunishLawNo() {
		return punishLawNo;
	}
	public void setPunishLawNo(String punishLawNo) {
		this.punishLawNo = punishLawNo;
	}
	public String getPunish() {
		return punish;
	}
	public void setPunish(String punish) {
		this.punish = punish;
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
