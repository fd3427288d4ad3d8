/*
 * Serializable holder for one row of per-department figures: a department name, seven values whose
 * names end in Num, and three remark values. Each is stored as a String and read or written only
 * through plain getters and setters. Nothing here parses, totals or cross-checks the values, so
 * any relation between them is left to the code that fills and reads the bean.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StatiHdBean implements Serializable{

	/**
	 * 隐患
	 */
	private static final long serialVersionUID = 7419081204384173885L;
	/**
	 * Every field starts as null and stays null until its setter runs. Because the Num values are
	 * Strings, a caller that needs arithmetic must parse them itself and handle null or
	 * non-numeric text.
	 */
	private String deptName;
    private String jdHdNum;
    private String cqHdNum;
    private String gpHdNum;
    private String allUpHdNum;
    private String upHdNum;
    private String hdNum;
    private String rectHdNum;
    private String remark1;
    private String remark2;
    private String remark3;
    
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getJdHdNum() {
		return jdHdNum;
	}
	public void setJdHdNum(String jdHdNum) {
		this.jdHdNum = jdHdNum;
	}
	public String getCqHdNum() {
		return cqHdNum;
	}
	public void setCqHdNum(String cqHdNum) {
		this.cqHdNum = cqHdNum;
	}
	public String getGpHdNum() {
		return gpHdNum;
	}
	public void setGpHdNum(String gpHdNum) {
		this.gpHdNum = gpHdNum;
	}
	public String getAllUpHdNum() {
		return allUpHdNum;
	}
	public void setAllUpHdNum(String allUpHdNum) {
		this.allUpHdNum = allUpHdNum;
	}
	public String getUpHdNum() {
		return upHdNum;
	}
	public void setUpHdNum(String upHdNum) {
		this.upHdNum = upHdNum;
	}
	public String getHdNum() {
		return hdNum;
	}
	public void setHdNum(String hdNum) {
		this.hdNum = hdNum;
	}
	public String getRectHdNum() {
		return rectHdNum;
	}
	public void setRectHdNum(String rectHdNum) {
		this.rectHdNum = rectHdNum;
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
	
}
