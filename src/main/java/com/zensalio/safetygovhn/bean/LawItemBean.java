/*
 * Holds one article of a law: its own id, the id of its law, a title and the text. Articles and
 * laws are joined only through lawId, with no object reference between the two classes.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 法律法规条款：条款名称与条款内容。
 */
public class LawItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lawItemId;
	private String lawId;
	private String lawItemName;
	private String lawItemContent;

	public String getLawItemId() {
		return lawItemId;
	}

	public void setLawItemId(String lawItemId) {
		this.lawItemId = lawItemId;
	}

	public String getLawId() {
		return lawId;
	}

	public void setLawId(String lawId) {
		this.lawId = lawId;
	}

	public String getLawItemName() {
		return lawItemName;
	}

	public void setLawItemName(String lawItemName) {
		this.lawItemName = lawItemName;
	}

	public String getLawItemContent() {
		return lawItemContent;
	}

	public void setLawItemContent(String lawItemContent) {
		this.lawItemContent = lawItemContent;
	}

}
