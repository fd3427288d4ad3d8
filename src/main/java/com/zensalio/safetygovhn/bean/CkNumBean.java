/*
 * Holds one region's row of enforcement statistics: the region's id, name and level code, plus
 * counts of checks, documents, cases and penalties. The counts are strings, so summing or sorting
 * them needs parsing by the caller, and an absent count stays null rather than zero.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 各地区执法检查统计：一个地区一行，数量均为文本。
 */
public class CkNumBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String busiDistId;
	private String busiDistName;
	private String busiLevelCode;
	/**
	 * Counts are text, so string order differs from numeric order: "9" sorts after "12" because
	 * '9' is greater than '1'. Compare parsed values instead.
	 */
	private String checkNum;
	private String docNum;
	private String caseNum;
	private String punishNum;

	public String getBusiDistId() {
		return busiDistId;
	}

	public void setBusiDistId(String busiDistId) {
		this.busiDistId = busiDistId;
	}

	public String getBusiDistName() {
		return busiDistName;
	}

	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}

	public String getBusiLevelCode() {
		return busiLevelCode;
	}

	public void setBusiLevelCode(String busiLevelCode) {
		this.busiLevelCode = busiLevelCode;
	}

	public String getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}

	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	public String getCaseNum() {
		return caseNum;
	}

	public void setCaseNum(String caseNum) {
		this.caseNum = caseNum;
	}

	public String getPunishNum() {
		return punishNum;
	}

	public void setPunishNum(String punishNum) {
		this.punishNum = punishNum;
	}

}
