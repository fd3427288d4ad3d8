/*
 * Holds one activity record of an expert: id, name, type and level names, the number of
 * participating experts, a start and end date and the content text. It is a plain Serializable
 * holder of strings with paired accessors and no checks, so nothing guarantees that the start date
 * precedes the end date.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 专家活动记录
 */
public class ActiveBean implements Serializable {

	/**
	 * Because this id is fixed, adding or removing fields does not stop older serialized instances
	 * from loading; fields absent from the stream come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String activeId;//活动标识
	private String activieName;//活动名称
	private String activeTypeName;//活动类型
	private String activeLevelName;//活动级别
	/**
	 * The expert count is text; parse it and handle null before doing arithmetic.
	 */
	private String expertNum;//参加专家人数
	private String activeDateS;//活动开始日期
	private String activeDateE;//活动结束日期
	private String activeContent;//活动内容

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public String getActivieName() {
		return activieName;
	}

	public void setActivieName(String activieName) {
		this.activieName = activieName;
	}

	public String getActiveTypeName() {
		return activeTypeName;
	}

	public void setActiveTypeName(String activeTypeName) {
		this.activeTypeName = activeTypeName;
	}

	public String getActiveLevelName() {
		return activeLevelName;
	}

	public void setActiveLevelName(String activeLevelName) {
		this.activeLevelName = activeLevelName;
	}

	public String getExpertNum() {
		return expertNum;
	}

	public void setExpertNum(String expertNum) {
		this.expertNum = expertNum;
	}

	public String getActiveDateS() {
		return activeDateS;
	}

	public void setActiveDateS(String activeDateS) {
		this.activeDateS = activeDateS;
	}

	public String getActiveDateE() {
		return activeDateE;
	}

	public void setActiveDateE(String activeDateE) {
		this.activeDateE = activeDateE;
	}

	public String getActiveContent() {
		return activeContent;
	}

	public void setActiveContent(String activeContent) {
		this.activeContent = activeContent;
	}
}
