/*
 * Carries one rectification feedback entry (who replied, when, what was said and which images) as
 * Serializable String fields with plain accessors and no logic.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业整改情况反馈实体类
 * 
 */
public class FdBackBean implements Serializable{
	/**
	 * Key string for passing a whole FdBackBean; it is the only key constant this class defines.
	 */
	public static final String BUNDLE_BEAN="bundle_bean";
	/**
	 * Pinning this value keeps earlier serialized instances readable; altering it breaks their
	 * deserialization.
	 */
	private static final long serialVersionUID = -8863195761063770589L;
	/**整改反馈UUID*/
	private String fdUuid;
	/**反馈人名称  */
	private String fdPerson;
	/**反馈时间  */
	private String fdTime;
	/**反馈情况说明  */
	private String fdBackDesc;
	/**图片UUID    */
	private String imgUuids;
	/**  扩展字段1  */
	private String remark1;
	/**  扩展字段2  */
	private String remark2;
	/**  扩展字段3  */
	private String remark3;
	
	
	public String getFdUuid() {
		return fdUuid;
	}
	public void setFdUuid(String fdUuid) {
		this.fdUuid = fdUuid;
	}
	public String getFdPerson() {
		return fdPerson;
	}
	public void setFdPerson(String fdPerson) {
		this.fdPerson = fdPerson;
	}
	public String getFdTime() {
		return fdTime;
	}
	/**
	 * fdTime is free text and its format is never checked, so sorting by it compares strings, not
	 * times.
	 */
	public void setFdTime(String fdTime) {
		this.fdTime = fdTime;
	}
	public String getFdBackDesc() {
		return fdBackDesc;
	}
	public void setFdBackDesc(String fdBackDesc) {
		this.fdBackDesc = fdBackDesc;
	}
	public String getImgUuids() {
		return imgUuids;
	}
	public void setImgUuids(String imgUuids) {
		this.imgUuids = imgUuids;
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
