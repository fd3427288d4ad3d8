/*
 * Holds the basic record of one accident as String fields with getter and setter pairs. The record
 * covers its grade and category, each stored as a code plus a display name, its time, place,
 * casualty counts, description, measures and cause, the enterprise it belongs to, and a map
 * position. Every value, counts and coordinates included, is text, so arithmetic, date handling or
 * map use needs the caller to parse it first and to deal with null or malformed text. Four key
 * constants are declared for passing the identifier, the whole bean and the coordinates. The class
 * is Serializable, so the whole bean can be serialized as one value.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 事故基本信息_实体类
 *
 */
public class AccidentsBean implements Serializable{
	/**
	 * Fixed serial version; keep it unchanged while edits stay compatible, because a new number
	 * makes previously serialized beans unreadable.
	 */
	private static final long serialVersionUID = 4489715782880637831L;
	
	/**
	 * Key for passing only the record's identifier; the writing side and the reading side must use
	 * this same constant.
	 */
	public static final String BUNDLE_UUID = "bundle_accidentuuid";

	/**
	 * Key for passing the entire bean; this works because the class is Serializable and every
	 * field it holds is a String, which is serializable too.
	 */
	public static final String BUNDLE_BEAN = "bundle_bean";

	/**
	 * Longitude and latitude have their own keys, separate from the bean key, so a position can be
	 * passed without the rest of the record.
	 */
	public static final String BUNDLE_LONGITUDE="bundle_longitude";
	public static final String BUNDLE_LATITUDE="bundle_latitude";
	
	private String acciUuid;// 事故信息Uuid String
	/**
	 * The enterprise identifier and the enterprise name further down are set independently;
	 * nothing here derives one from the other, so they can disagree if only one is set.
	 */
	private String entId;// 企业uuid String
	/**
	 * Grade and category each come as a code plus a display name in separate fields, and neither
	 * setter updates its partner.
	 */
	private String accGrade;// 事故等级 String
	private String accGradeName;// 事故等级名称 String
	private String accCategory;// 事故类别 String
	private String accCategoryName;// 事故类别名称 String
	/**
	 * The time is free text; no date format is enforced, so anything that sorts or compares times
	 * must parse it first.
	 */
	private String accTime;// 事故时间 String
	private String accNature;// 事故性质 String
	private String accPlace;// 事故地点 String
	/**
	 * Casualty counts are strings: "2" must pass through Integer.parseInt to become 2 before it
	 * can be summed, and a null or empty value makes that call throw NumberFormatException.
	 */
	private String deathToll;// 死亡人数 String
	private String heavilyHurtNum;// 重伤人数 String
	private String injurieNum;// 轻伤人数 String
	private String accDesc;// 事故描述 String
	private String measureTaken;// 已采取的措施 String
	private String accCause;// 事故初步原因 String
	/**
	 * The mock flag is a String rather than a boolean, so its allowed values come from whatever
	 * fills the bean; nothing here maps it to true or false.
	 */
	private String isMock;// 是否模拟事故 String
	private String entName;// 企业名称 String
	private String busiDistName;// 行业分类 String
	private String busiTypeName;// 行业类别 String
	/**
	 * Coordinates are text: Double.parseDouble("112.9") yields 112.9, while a null value throws
	 * NullPointerException, so check for null before building a position.
	 */
	private String longitude;// 经度 String
	private String latitude;// 纬度 String
	
	/**
	 * Three free remark slots with no meaning fixed by this class.
	 */
	private String remark1;// 备注一
	private String remark2;// 备注二
	private String remark3;// 备注三
	
	
	public String getAcciUuid() {
		return acciUuid;
	}
	public void setAcciUuid(String acciUuid) {
		this.acciUuid = acciUuid;
	}
	public String getEntId() {
		return entId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public String getAccGrade() {
		return accGrade;
	}
	public void setAccGrade(String accGrade) {
		this.accGrade = accGrade;
	}
	public String getAccGradeName() {
		return accGradeName;
	}
	public void setAccGradeName(String accGradeName) {
		this.accGradeName = accGradeName;
	}
	public String getAccCategory() {
		return accCategory;
	}
	public void setAccCategory(String accCategory) {
		this.accCategory = accCategory;
	}
	public String getAccCategoryName() {
		return accCategoryName;
	}
	public void setAccCategoryName(String accCategoryName) {
		this.accCategoryName = accCategoryName;
	}
	public String getAccTime() {
		return accTime;
	}
	public void setAccTime(String accTime) {
		this.accTime = accTime;
	}
	public String getAccNature() {
		return accNature;
	}
	public void setAccNature(String accNature) {
		this.accNature = accNature;
	}
	public String getAccPlace() {
		return accPlace;
	}
	public void setAccPlace(String accPlace) {
		this.accPlace = accPlace;
	}
	public String getDeathToll() {
		return deathToll;
	}
	public void setDeathToll(String deathToll) {
		this.deathToll = deathToll;
	}
	public String getHeavilyHurtNum() {
		return heavilyHurtNum;
	}
	public void setHeavilyHurtNum(String heavilyHurtNum) {
		this.heavilyHurtNum = heavilyHurtNum;
	}
	public String getInjurieNum() {
		return injurieNum;
	}
	public void setInjurieNum(String injurieNum) {
		this.injurieNum = injurieNum;
	}
	public String getAccDesc() {
		return accDesc;
	}
	public void setAccDesc(String accDesc) {
		this.accDesc = accDesc;
	}
	public String getMeasureTaken() {
		return measureTaken;
	}
	public void setMeasureTaken(String measureTaken) {
		this.measureTaken = measureTaken;
	}
	public String getAccCause() {
		return accCause;
	}
	public void setAccCause(String accCause) {
		this.accCause = accCause;
	}
	public String getIsMock() {
		return isMock;
	}
	public void setIsMock(String isMock) {
		this.isMock = isMock;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getBusiDistName() {
		return busiDistName;
	}
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}
	public String getBusiTypeName() {
		return busiTypeName;
	}
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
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
