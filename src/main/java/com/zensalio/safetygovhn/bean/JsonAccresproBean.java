/*
 * Carries ten string values for one registration record, each exposed through a getter and setter
 * that store and return the value unchanged. Unlike the chemical-enterprise record, these fields
 * are not initialised, so every getter returns null until its setter has been called. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class JsonAccresproBean implements Serializable{

	/**
	 * Kept constant so serialized forms stay compatible; changing it makes instances serialized
	 * earlier fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7006117507570685938L;
	
	private String regOrgName;
	private String regOrgDistId;
	private String regOrgAddr;
	private String regLegalRepr;
	private String regOperatorName;
	/**
	 * The phone, postal code and fax values are plain strings, and the setters check neither their
	 * length nor their format.
	 */
	private String regLinkTel;
	private String regZipCode;
	private String regFaxNo;
	private String regPlanType;
	private String planBakNumber;
	public String getRegOrgName() {
		return regOrgName;
	}
	public void setRegOrgName(String regOrgName) {
		this.regOrgName = regOrgName;
	}
	public String getRegOrgDistId() {
		return regOrgDistId;
	}
	public void setRegOrgDistId(String regOrgDistId) {
		this.regOrgDistId = regOrgDistId;
	}
	public String getRegOrgAddr() {
		return regOrgAddr;
	}
	public void setRegOrgAddr(String regOrgAddr) {
		this.regOrgAddr = regOrgAddr;
	}
	public String getRegLegalRepr() {
		return regLegalRepr;
	}
	public void setRegLegalRepr(String regLegalRepr) {
		this.regLegalRepr = regLegalRepr;
	}
	public String getRegOperatorName() {
		return regOperatorName;
	}
	public void setRegOperatorName(String regOperatorName) {
		this.regOperatorName = regOperatorName;
	}
	public String getRegLinkTel() {
		return regLinkTel;
	}
	public void setRegLinkTel(String regLinkTel) {
		this.regLinkTel = regLinkTel;
	}
	public String getRegZipCode() {
		return regZipCode;
	}
	public void setRegZipCode(String regZipCode) {
		this.regZipCode = regZipCode;
	}
	public String getRegFaxNo() {
		return regFaxNo;
	}
	public void setRegFaxNo(String regFaxNo) {
		this.regFaxNo = regFaxNo;
	}
	public String getRegPlanType() {
		return regPlanType;
	}
	public void setRegPlanType(String regPlanType) {
		this.regPlanType = regPlanType;
	}
	public String getPlanBakNumber() {
		return planBakNumber;
	}
	public void setPlanBakNumber(String planBakNumber) {
		this.planBakNumber = planBakNumber;
	}
	
	
	
	
	
}
