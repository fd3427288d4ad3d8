/*
 * Holds one construction project listed under an enterprise's industry information: the project
 * name, the construction, building and supervising units, the licence and the planned start date.
 * It is a Serializable holder of Strings with paired accessors and no logic.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 行业信息-建筑施工: one enterprise's construction project. predictStartDate is yyyyMMdd.
 */
public class BuildBean implements Serializable {

	private static final long serialVersionUID = 3433554886455573851L;
	/**
	 * uuid is the only identifying field; the other fields are display text.
	 */
	private String uuid;
	private String projectName;
	private String constructionDept;
	private String buildDept;
	private String superviseDept;
	private String constructionLicense;
	/**
	 * The planned start date is raw eight-digit text; for display the caller slices characters
	 * 0-4, 4-6 and 6-8 and must handle null or shorter values.
	 */
	private String predictStartDate;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getConstructionDept() {
		return constructionDept;
	}

	public void setConstructionDept(String constructionDept) {
		this.constructionDept = constructionDept;
	}

	public String getBuildDept() {
		return buildDept;
	}

	public void setBuildDept(String buildDept) {
		this.buildDept = buildDept;
	}

	public String getSuperviseDept() {
		return superviseDept;
	}

	public void setSuperviseDept(String superviseDept) {
		this.superviseDept = superviseDept;
	}

	public String getConstructionLicense() {
		return constructionLicense;
	}

	public void setConstructionLicense(String constructionLicense) {
		this.constructionLicense = constructionLicense;
	}

	public String getPredictStartDate() {
		return predictStartDate;
	}

	public void setPredictStartDate(String predictStartDate) {
		this.predictStartDate = predictStartDate;
	}

}
