/*
 * Records one follow-up action on an enterprise and links it by id to a hidden danger, a risk, or
 * both, along with the type, content, contact and time. Every field is a String that defaults to
 * null and is set and read through accessors without checks. The class is Serializable with a
 * fixed version id but, unlike the other beans here, defines no key constants.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业跟进信息
 * 
 */
public class FollowBean implements Serializable{
	
	/**
	 * Kept explicit so that adding fields leaves old serialized forms compatible; change it only
	 * to reject those forms on purpose.
	 */
	private static final long serialVersionUID = -4602391023522372747L;
	/**跟进ID*/
	private String followUuid;
	
	/**隐患ID*/
	private String hdUuid;
	/**企业ID*/
	private String entUuid;
	
	/**跟进类型  */
	private String followType;
	/**企业名称*/
	private String entName;
	/**操作内容*/
    private String content;
    /**跟进人电话或短信内容*/
    private String contactPsnTel;
    /**发生时间*/
	private String happenDate;
	/** 扩展字段1  */
	private String remark1;
	/** 扩展字段2  */
	private String remark2;
	/** 扩展字段3  */
	private String remark3;
	
	/** 风险ID*/
	private String riskUuid;
	
	public String getFollowUuid() {
		return followUuid;
	}
	public void setFollowUuid(String followUuid) {
		this.followUuid = followUuid;
	}
	public String getEntUuid() {
		return entUuid;
	}
	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}
	public String getHdUuid() {
		return hdUuid;
	}
	public void setHdUuid(String hdUuid) {
		this.hdUuid = hdUuid;
	}
	
	/**
	 * riskUuid and hdUuid are independent; nothing here requires either one to be set or forbids
	 * setting both.
	 */
	public String getRiskUuid() {
		return riskUuid;
	}
	public void setRiskUuid(String riskUuid) {
		this.riskUuid = riskUuid;
	}
	/**
	 * Per its field comment this may hold a phone number or message text, so callers cannot assume
	 * it is a number.
	 */
	public String getContactPsnTel() {
		return contactPsnTel;
	}
	public void setContactPsnTel(String contactPsnTel) {
		this.contactPsnTel = contactPsnTel;
	}
	public String getFollowType() {
		return followType;
	}
	public void setFollowType(String followType) {
		this.followType = followType;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHappenDate() {
		return happenDate;
	}
	public void setHappenDate(String happenDate) {
		this.happenDate = happenDate;
	}
	
	/**
	 * @return the remark1
	 */
	public String getRemark1() {
		return remark1;
	}
	/**
	 * @param remark1 the remark1 to set
	 */
	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}
	/**
	 * @return the remark2
	 */
	public String getRemark2() {
		return remark2;
	}
	/**
	 * @param remark2 the remark2 to set
	 */
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
	/**
	 * @return the remark3
	 */
	public String getRemark3() {
		return remark3;
	}
	/**
	 * @param remark3 the remark3 to set
	 */
	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}
	
	
}
