/*
 * Holds one credit assessment record as a set of text fields, each read and written through a
 * plain getter and setter pair with no checks or conversions. Every field starts as null until its
 * setter runs, and setters store null or empty values unchanged, so callers must handle missing
 * data themselves.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CredBean implements Serializable {
	/**
	 * Public string constant for use by other code; no member of this class reads it, and its text
	 * matches the credId field name.
	 */
	public static final String BUNDLE_CREDID = "credId";

	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8276803893648826006L;
	private String credId;//信用标识
	private String entName;//生产经营单位名称
	private String assessDate;//考核日期
	private String credLevel;//信用等级
	private String adress;//注册地址
	private String assessTypeName;//考核类型
	/**
	 * The score is kept as text, not as a number, and nothing here parses it, so comparing two
	 * scores as Strings puts "9" after "10".
	 */
	private String finalScore;//最终得分
	private String pubDate;//公布年月日
	private String assessOrgName;//考核机关
	private String carRier;//所属行业
	private String rewpunMeasure;//奖惩措施
	private String briefDesc;//简要事迹
	/**
	 * Four generic remark slots with no meaning fixed by this class; each is stored and returned
	 * exactly as given.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;

	public String getCredId() {
		return credId;
	}
	public void setCredId(String credId) {
		this.credId = credId;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getAssessDate() {
		return assessDate;
	}
	public void setAssessDate(String assessDate) {
		this.assessDate = assessDate;
	}
	public String getCredLevel() {
		return credLevel;
	}
	public void setCredLevel(String credLevel) {
		this.credLevel = credLevel;
	}
	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getAssessTypeName() {
		return assessTypeName;
	}
	public void setAssessTypeName(String assessTypeName) {
		this.assessTypeName = assessTypeName;
	}
	public String getFinalScore() {
		return finalScore;
	}
	public void setFinalScore(String finalScore) {
		this.finalScore = finalScore;
	}
	public String getPubDate() {
		return pubDate;
	}
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
	public String getAssessOrgName() {
		return assessOrgName;
	}
	public void setAssessOrgName(String assessOrgName) {
		this.assessOrgName = assessOrgName;
	}
	public String getCarRier() {
		return carRier;
	}
	public void setCarRier(String carRier) {
		this.carRier = carRier;
	}
	public String getRewpunMeasure() {
		return rewpunMeasure;
	}
	public void setRewpunMeasure(String rewpunMeasure) {
		this.rewpunMeasure = rewpunMeasure;
	}
	public String getBriefDesc() {
		return briefDesc;
	}
	public void setBriefDesc(String briefDesc) {
		this.briefDesc = briefDesc;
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
	public String getRemark4() {
		return remark4;
	}
	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}
	
}
