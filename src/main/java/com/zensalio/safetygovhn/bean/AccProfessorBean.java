/*
 * Holds the profile of one rescue expert as parsed from a server reply: identity, employer, title
 * level and several industry and specialty names. Every field is a String with a plain getter and
 * setter and no validation, so empty or null values reach the UI unchanged. Being Serializable, an
 * instance can be handed to a detail screen through an Intent or Bundle.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 救援专家_实体类
 */
public class AccProfessorBean implements Serializable {

	private static final long serialVersionUID = 199735659070401650L;

	/** 专家UUID */
	private String proUuid;
	/** 姓名 */
	private String name;
	/** 性别 */
	private String sex;
	/** 年龄 */
	private String age;
	/** 工作单位 */
	private String companyName;
	/** 职称 */
	private String proTitleLevelName;
	/** 从事行业 */
	private String jobTypeName;
	/** 擅长行业 */
	private String goodJobTypeName;
	/** 擅长专业 */
	private String goodProfessionName;
	/** 所学专业 */
	private String learnProfessionName;
	/** 现从事专业 */
	private String currentProfessionName;

	public String getProUuid() {
		return proUuid;
	}

	public void setProUuid(String proUuid) {
		this.proUuid = proUuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Age is kept as text, not a number; parse it and handle null or non-numeric values before
	 * comparing or sorting experts by age.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getProTitleLevelName() {
		return proTitleLevelName;
	}

	public void setProTitleLevelName(String proTitleLevelName) {
		this.proTitleLevelName = proTitleLevelName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
	}

	/**
	 * The industry and profession fields hold display names only; no codes are stored, so
	 * code-based filtering cannot be done from this bean.
	 */
	public String getGoodJobTypeName() {
		return goodJobTypeName;
	}

	public void setGoodJobTypeName(String goodJobTypeName) {
		this.goodJobTypeName = goodJobTypeName;
	}

	public String getGoodProfessionName() {
		return goodProfessionName;
	}

	public void setGoodProfessionName(String goodProfessionName) {
		this.goodProfessionName = goodProfessionName;
	}

	public String getLearnProfessionName() {
		return learnProfessionName;
	}

	public void setLearnProfessionName(String learnProfessionName) {
		this.learnProfessionName = learnProfessionName;
	}

	public String getCurrentProfessionName() {
		return currentProfessionName;
	}

	public void setCurrentProfessionName(String currentProfessionName) {
		this.currentProfessionName = currentProfessionName;
	}

}
