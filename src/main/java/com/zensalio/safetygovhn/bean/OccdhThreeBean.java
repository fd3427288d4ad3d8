/*
 * Holds one record as twenty-seven string properties: an identifier, enterprise and record names,
 * a property and a status, two addresses, a building department, two person names, four investment
 * figures, dates and departments grouped under the cas and com prefixes and others, an effect flag
 * and three remarks. Each property is a getter and setter pair with no checks, and every field
 * starts null. A public constant supplies a key string for the identifier. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class OccdhThreeBean implements Serializable{
	
	/**
	 * Kept constant so serialized forms stay compatible; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8443630800161161235L;
	
	/**
	 * Has the same text as the hthreeUuid field name, so it can serve as the key for that
	 * identifier wherever the identifier is passed by name.
	 */
	public static final String BUNDLE_HTHREEUUID = "hthreeUuid";
    
	private String hthreeUuid; 
	private String entName;
	private String hthreeProp;
	/**
	 * The status is kept as text, and no set of allowed values is defined here.
	 */
	private String chemthreeStatus;
	private String hthreeAddress;
	private String buildDeptName;
	private String buildDeptAdress;
	private String hthreeName;
	private String legalRepr;
	private String prinCtpal;
	/**
	 * The four investment figures are strings, so any sum or comparison between them must parse
	 * them first and handle empty or non-numeric text.
	 */
	private String inVest;
	private String healthInvest;
	private String factInvest;
	private String facthInvest;
	private String casMakeDept;
	/**
	 * Dates are stored as free text; no format is enforced, and nothing checks how any date
	 * relates to another, such as a completion date against its checkup date.
	 */
	private String casCheckupDate;
	private String casCompleteDate;
	private String disignDept;
	private String innerCheckupDate;
	private String audCompleteDate;
	/**
	 * Stored as a string like the other flags, and this class gives no meaning to any particular
	 * value.
	 */
	private String isEffectScore;
	private String comMakeDept;
	private String comCompleteDate;
	private String selfCheckDate;
	
	/**
	 * Three general-purpose remark slots, as in the other record classes, with no content defined
	 * by this class.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	public String getHthreeUuid() {
		return hthreeUuid;
	}
	public void setHthreeUuid(String hthreeUuid) {
		this.hthreeUuid = hthreeUuid;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	
	public String getHthreeProp() {
		return hthreeProp;
	}
	public void setHthreeProp(String hthreeProp) {
		this.hthreeProp = hthreeProp;
	}
	public String getChemthreeStatus() {
		return chemthreeStatus;
	}
	public void setChemthreeStatus(String chemthreeStatus) {
		this.chemthreeStatus = chemthreeStatus;
	}
	public String getHthreeAddress() {
		return hthreeAddress;
	}
	public void setHthreeAddress(String hthreeAddress) {
		this.hthreeAddress = hthreeAddress;
	}
	public String getBuildDeptName() {
		return buildDeptName;
	}
	public void setBuildDeptName(String buildDeptName) {
		this.buildDeptName = buildDeptName;
	}
	public String getBuildDeptAdress() {
		return buildDeptAdress;
	}
	public void setBuildDeptAdress(String buildDeptAdress) {
		this.buildDeptAdress = buildDeptAdress;
	}
	public String getHthreeName() {
		return hthreeName;
	}
	public void setHthreeName(String hthreeName) {
		this.hthreeName = hthreeName;
	}
	public String getLegalRepr() {
		return legalRepr;
	}
	public void setLegalRepr(String legalRepr) {
		this.legalRepr = legalRepr;
	}
	public String getPrinCtpal() {
		return prinCtpal;
	}
	public void setPrinCtpal(String prinCtpal) {
		this.prinCtpal = prinCtpal;
	}
	public String getInVest() {
		return inVest;
	}
	public void setInVest(String inVest) {
		this.inVest = inVest;
	}
	public String getHealthInvest() {
		return healthInvest;
	}
	public void setHealthInvest(String healthInvest) {
		this.healthInvest = healthInvest;
	}
	public String getFactInvest() {
		return factInvest;
	}
	public void setFactInvest(String factInvest) {
		this.factInvest = factInvest;
	}
	public String getFacthInvest() {
		return facthInvest;
	}
	public void setFacthInvest(String facthInvest) {
		this.facthInvest = facthInvest;
	}
	public String getCasMakeDept() {
		return casMakeDept;
	}
	public void setCasMakeDept(String casMakeDept) {
		this.casMakeDept = casMakeDept;
	}
	public String getCasCheckupDate() {
		return casCheckupDate;
	}
	public void setCasCheckupDate(String casCheckupDate) {
		this.casCheckupDate = casCheckupDate;
	}
	public String getCasCompleteDate() {
		return casCompleteDate;
	}
	public void setCasCompleteDate(String casCompleteDate) {
		this.casCompleteDate = casCompleteDate;
	}
	public String getDisignDept() {
		return disignDept;
	}
	public void setDisignDept(String disignDept) {
		this.disignDept = disignDept;
	}
	public String getInnerCheckupDate() {
		return innerCheckupDate;
	}
	public void setInnerCheckupDate(String innerCheckupDate) {
		this.innerCheckupDate = innerCheckupDate;
	}
	public String getAudCompleteDate() {
		return audCompleteDate;
	}
	public void setAudCompleteDate(String audCompleteDate) {
		this.audCompleteDate = audCompleteDate;
	}
	
	public String getIsEffectScore() {
		return isEffectScore;
	}
	public void setIsEffectScore(String isEffectScore) {
		this.isEffectScore = isEffectScore;
	}
	
	public String getComMakeDept() {
		return comMakeDept;
	}
	public void setComMakeDept(String comMakeDept) {
		this.comMakeDept = comMakeDept;
	}
	public String getComCompleteDate() {
		return comCompleteDate;
	}
	public void setComCompleteDate(String comCompleteDate) {
		this.comCompleteDate = comCompleteDate;
	}
	public String getSelfCheckDate() {
		return selfCheckDate;
	}
	public void setSelfCheckDate(String selfCheckDate) {
		this.selfCheckDate = selfCheckDate;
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
