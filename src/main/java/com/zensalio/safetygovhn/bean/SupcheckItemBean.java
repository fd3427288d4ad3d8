/*
 * Describes one item of a supervision checklist as plain strings: what to check, how to check it
 * and against which standard, plus the legal basis and the penalty basis. It is Serializable, so
 * an item can be stored in a Bundle or written to a stream, and no field is validated, so unset
 * fields read back as null.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 监管检查表的检查项
 */
public class SupcheckItemBean implements Serializable {

	/**
	 * Stream version that serialization checks.
	 */
	private static final long serialVersionUID = 1L;

	// 检查项
	private String itemName;
	// 检查内容
	private String checkContent;
	// 检查方法
	private String checkMethod;
	// 检查标准
	private String checkStand;
	// 法律依据
	private String law;
	// 处罚依据
	private String punish;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getCheckContent() {
		return checkContent;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public String getCheckMethod() {
		return checkMethod;
	}

	public void setCheckMethod(String checkMethod) {
		this.checkMethod = checkMethod;
	}

	public String getCheckStand() {
		return checkStand;
	}

	public void setCheckStand(String checkStand) {
		this.checkStand = checkStand;
	}

	public String getLaw() {
		return law;
	}

	public void setLaw(String law) {
		this.law = law;
	}

	public String getPunish() {
		return punish;
	}

	public void setPunish(String punish) {
		this.punish = punish;
	}

}
