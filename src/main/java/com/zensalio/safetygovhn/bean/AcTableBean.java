/*
 * Carries one district's row of a statistics table between the parsed server reply and the screen
 * that lists it. It holds only strings with paired getters and setters and no logic, so any
 * counting, summing or sorting happens in the caller. Being Serializable lets a row travel in an
 * Intent or Bundle.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 应急资源统计表_实体类: one row (district) of a rescue resource or enterprise count table.
 */
public class AcTableBean implements Serializable {

	/**
	 * Changing this id makes rows serialized under the old id fail to deserialize, so keep it when
	 * adding fields.
	 */
	private static final long serialVersionUID = 147165498945431598L;

	/** 区域ID */
	private String busiDistId;
	/** 区域名称 */
	private String busiDistName;
	/** 区域级别 */
	private String busiLevelCode;
	/** 数量 */
	private String num;
	/** 合计 */
	private String allNum;
	/** 烟花爆竹 */
	private String fmNum;
	/** 工贸 */
	private String gmNum;
	/** 危化 */
	private String wxNum;
	/** 冶金等其他 */
	private String yhNum;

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

	/**
	 * Counts are kept as text exactly as received; parse them, and allow for null, before doing
	 * arithmetic.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getAllNum() {
		return allNum;
	}

	public void setAllNum(String allNum) {
		this.allNum = allNum;
	}

	public String getFmNum() {
		return fmNum;
	}

	public void setFmNum(String fmNum) {
		this.fmNum = fmNum;
	}

	public String getGmNum() {
		return gmNum;
	}

	public void setGmNum(String gmNum) {
		this.gmNum = gmNum;
	}

	public String getWxNum() {
		return wxNum;
	}

	public void setWxNum(String wxNum) {
		this.wxNum = wxNum;
	}

	public String getYhNum() {
		return yhNum;
	}

	public void setYhNum(String yhNum) {
		this.yhNum = yhNum;
	}

}
