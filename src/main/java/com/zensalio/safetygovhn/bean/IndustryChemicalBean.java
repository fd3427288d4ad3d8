/*
 * Holds one chemical-enterprise record as thirteen string properties, each with a getter and
 * setter that store and return the value unchanged, with no checks or conversion. Every field
 * starts as the empty string rather than null, so a new instance reads back "" from any getter
 * until a setter stores something else. The class is Serializable with a fixed serialVersionUID,
 * so instances can be written out and read back while that number stays the same.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class IndustryChemicalBean implements Serializable{
	
	/**
	 * 化工企业-工商接口信息
	 */
	private static final long serialVersionUID = 3841556653597021292L;
	
	private String uuid = "";
	private String chemicalType = "";
	/**
	 * Kept as text, not a number: the setter does no parsing, so any string, including one that is
	 * empty or not numeric, is stored and returned as given.
	 */
	private String workerCount = "";
	/**
	 * The flag fields from here to isImportantAutoRemould are plain strings, and nothing in this
	 * class limits them to particular values or reads them as booleans.
	 */
	private String isImportant = "";
	private String isBigDangersouce = "";
	private String isIndustrialPark = "";
	private String isDangerCraft = "";
	private String isAutoRemould = "";
	private String isImportantAutoRemould = "";
	
	private String storeMathod = "";
	private String remark1 = "";
	private String remark2 = "";
	private String remark3 = "";
	
	
	
	public String getUuid() {
		return uuid;
	}
	/**
	 * A setter given null replaces the empty-string default, so callers that rely on getters never
	 * returning null must not pass null to any setter here.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getChemicalType() {
		return chemicalType;
	}
	public void setChemicalType(String chemicalType) {
		this.chemicalType = chemicalType;
	}
	public String getWorkerCount() {
		return workerCount;
	}
	public void setWorkerCount(String workerCount) {
		this.workerCount = workerCount;
	}
	public String getIsImportant() {
		return isImportant;
	}
	public void setIsImportant(String isImportant) {
		this.isImportant = isImportant;
	}
	public String getIsBigDangersouce() {
		return isBigDangersouce;
	}
	public void setIsBigDangersouce(String isBigDangersouce) {
		this.isBigDangersouce = isBigDangersouce;
	}
	public String getIsIndustrialPark() {
		return isIndustrialPark;
	}
	public void setIsIndustrialPark(String isIndustrialPark) {
		this.isIndustrialPark = isIndustrialPark;
	}
	public String getIsDangerCraft() {
		return isDangerCraft;
	}
	public void setIsDangerCraft(String isDangerCraft) {
		this.isDangerCraft = isDangerCraft;
	}
	public String getIsAutoRemould() {
		return isAutoRemould;
	}
	public void setIsAutoRemould(String isAutoRemould) {
		this.isAutoRemould = isAutoRemould;
	}
	public String getIsImportantAutoRemould() {
		return isImportantAutoRemould;
	}
	public void setIsImportantAutoRemould(String isImportantAutoRemould) {
		this.isImportantAutoRemould = isImportantAutoRemould;
	}
	public String getStoreMathod() {
		return storeMathod;
	}
	public void setStoreMathod(String storeMathod) {
		this.storeMathod = storeMathod;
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
