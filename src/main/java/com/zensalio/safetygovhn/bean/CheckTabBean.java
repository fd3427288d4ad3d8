/*
 * Holds one check table's code and name as plain strings. The setters store values unchecked, so
 * either field stays null until it is set.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 检查表（专项检查表、监管检查表）
 */
public class CheckTabBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 检查表编码
	private String tabUuid;
	// 检查表名称
	private String tabName;

	public String getTabUuid() {
		return tabUuid;
	}

	public void setTabUuid(String tabUuid) {
		this.tabUuid = tabUuid;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

}
