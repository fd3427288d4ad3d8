/*
 * Serializable holder for four values named ...UndoTaskCount, two more named unDealNum and
 * clCaseNum, and three remarks, all Strings with plain getters and setters. It does no counting
 * itself. Each value is exactly the string last passed to its setter, or null if that setter never
 * ran, so parsing and null handling are left to the code that reads it.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class TaskStatiBean implements Serializable{

	/**
	 * 待办统计
	 */
	private static final long serialVersionUID = 5891451544945383937L;
	
	/**
	 * 待办
	 */
    private String govUndoTaskCount;   //行政处罚待办任务
    private String licenseUndoTaskCount; //行政审批证照待办任务
    private String proUndoTaskCount; //行政审批事项待办任务
    private String accresUndoTaskCount; //联合执法待办任务 
    
    /**
     * The three remark fields have no fixed meaning in this class. Whatever string a caller stores
     * is returned unchanged by the matching getter.
     */
    private String remark1;
    private String remark2;
    private String remark3;
    
    /**
     * Falls outside the commented group of four values above and is set and read on its own. Like
     * the rest, it is null until its setter runs.
     */
    private String unDealNum;
    
    private String clCaseNum;

    
	/**
	 * Getters return the stored reference directly, and setters overwrite it without trimming,
	 * parsing or null checks. An empty string and null therefore remain distinct, and a value such
	 * as "12" is never checked to be numeric.
	 */
	public String getGovUndoTaskCount() {
		return govUndoTaskCount;
	}
	public void setGovUndoTaskCount(String govUndoTaskCount) {
		this.govUndoTaskCount = govUndoTaskCount;
	}
	public String getLicenseUndoTaskCount() {
		return licenseUndoTaskCount;
	}
	public void setLicenseUndoTaskCount(String licenseUndoTaskCount) {
		this.licenseUndoTaskCount = licenseUndoTaskCount;
	}
	public String getProUndoTaskCount() {
		return proUndoTaskCount;
	}
	public void setProUndoTaskCount(String proUndoTaskCount) {
		this.proUndoTaskCount = proUndoTaskCount;
	}
	public String getAccresUndoTaskCount() {
		return accresUndoTaskCount;
	}
	public void setAccresUndoTaskCount(String accresUndoTaskCount) {
		this.accresUndoTaskCount = accresUndoTaskCount;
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
	public String getUnDealNum() {
		return unDealNum;
	}
	public void setUnDealNum(String unDealNum) {
		this.unDealNum = unDealNum;
	}
	public String getClCaseNum() {
		return clCaseNum;
	}
	public void setClCaseNum(String clCaseNum) {
		this.clCaseNum = clCaseNum;
	}
	
	
}
