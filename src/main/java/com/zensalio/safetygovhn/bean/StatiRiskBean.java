/*
 * Serializable holder for two values named ...RiskNum, four values named after colours, a district
 * name and three remarks. Every one is a String reached only through plain getters and setters.
 * The bean carries no logic, so sums or comparisons across the colour values are up to the caller.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StatiRiskBean implements Serializable{

	/**
	 * 风险隐患
	 */
	private static final long serialVersionUID = -6594542816783078702L;
	
	private String publicRiskNum;
    private String entRiskNum;
    private String remark1;
    private String remark2;
    private String remark3;
    
    /**
     * This second group of fields is independent of the first. A bean can have the colour values
     * set and the RiskNum values left null, or the reverse, since no method ties them together.
     */
    private String redNum;
    private String orangeNum;
    private String yellowNum;
    private String blueNum;
    private String busiDistName;
    
	public String getRedNum() {
		return redNum;
	}
	public void setRedNum(String redNum) {
		this.redNum = redNum;
	}
	public String getOrangeNum() {
		return orangeNum;
	}
	public void setOrangeNum(String orangeNum) {
		this.orangeNum = orangeNum;
	}
	public String getYellowNum() {
		return yellowNum;
	}
	public void setYellowNum(String yellowNum) {
		this.yellowNum = yellowNum;
	}
	public String getBlueNum() {
		return blueNum;
	}
	public void setBlueNum(String blueNum) {
		this.blueNum = blueNum;
	}
	public String getBusiDistName() {
		return busiDistName;
	}
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}
	public String getPublicRiskNum() {
		return publicRiskNum;
	}
	public void setPublicRiskNum(String publicRiskNum) {
		this.publicRiskNum = publicRiskNum;
	}
	public String getEntRiskNum() {
		return entRiskNum;
	}
	public void setEntRiskNum(String entRiskNum) {
		this.entRiskNum = entRiskNum;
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
