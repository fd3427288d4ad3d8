/*
 * One class models two kinds of list row. A plan row uses the plan id, name, department,
 * enterprise count and remark; an enterprise row adds the enterprise id, name, industry, district
 * and production address. Which fields are null depends on which list the bean came from, and
 * nothing here enforces it. All values are plain Strings, and the class is Serializable for
 * passing between screens.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 检查计划，及计划内的企业（计划企业列表的每行同时带计划和企业字段）
 */
public class CheckPlanBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 计划编码
	private String ckPlanUuid;
	// 计划名称
	private String ckPlanName;
	// 制定部门
	private String madeDeptName;
	// 企业数
	private String entNum;
	// 备注1
	private String remark1;
	// 企业编码
	private String entUuid;
	// 企业名称
	private String entName;
	// 行业类型编码
	private String busiTypeCode;
	// 行业类型名称
	private String busiTypeName;
	// 所属区域
	private String busiDistName;
	// 生产地址
	private String proAddress;

	public String getCkPlanUuid() {
		return ckPlanUuid;
	}

	public void setCkPlanUuid(String ckPlanUuid) {
		this.ckPlanUuid = ckPlanUuid;
	}

	public String getCkPlanName() {
		return ckPlanName;
	}

	public void setCkPlanName(String ckPlanName) {
		this.ckPlanName = ckPlanName;
	}

	public String getMadeDeptName() {
		return madeDeptName;
	}

	public void setMadeDeptName(String madeDeptName) {
		this.madeDeptName = madeDeptName;
	}

	/**
	 * The enterprise count is text; parse it and handle null before using it as a number, for
	 * example to size a list.
	 */
	public String getEntNum() {
		return entNum;
	}

	public void setEntNum(String entNum) {
		this.entNum = entNum;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getEntUuid() {
		return entUuid;
	}

	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	/**
	 * The industry is kept both as a code and as a display name; the code suits branching and the
	 * name suits display.
	 */
	public String getBusiTypeCode() {
		return busiTypeCode;
	}

	public void setBusiTypeCode(String busiTypeCode) {
		this.busiTypeCode = busiTypeCode;
	}

	public String getBusiTypeName() {
		return busiTypeName;
	}

	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}

	public String getBusiDistName() {
		return busiDistName;
	}

	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}

	public String getProAddress() {
		return proAddress;
	}

	public void setProAddress(String proAddress) {
		this.proAddress = proAddress;
	}

}
