/*
 * Carries one danger source record, linking its own identifier and name to an enterprise and a
 * business district and adding recorder contact details and several type names. All state is
 * String fields exposed through matching getter and setter pairs, with no validation, defaults or
 * derived values. The class is Serializable, so an instance is written and read as a whole.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class DangerSourceBean  implements Serializable {
	/**
	 * Public string constant for use by other code; no member of this class reads it, and its text
	 * matches the dsUuid field name.
	 */
	public static final String BUNDLE_DSUUID = "dsUuid";
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8708048323633509264L;
	private String dsUuid;
	private String dsName;
	/**
	 * The enterprise identifier and name are stored separately and never cross-checked, so one
	 * setter call can leave them describing different enterprises.
	 */
	private String entUuid;
	private String entName;
	private String proAddress;
	/**
	 * Like the enterprise pair, the district id and name are independent fields, and updating one
	 * does not touch the other.
	 */
	private String busiDistId;
	private String busiDistName;
	private String dsLevelName;
	private String actTypeName;
	private String ownTypeName;
	/**
	 * The count is held as text and nothing here parses it, so an empty or non-numeric value is
	 * stored as is and any arithmetic needs a parse by the caller.
	 */
	private String dsCount;
	private String recordmanName;
	private String recordmanPhone;
	private String recordmanEmail;
	private String applyTypeName;
	private String industryName;
	/**
	 * Generic remark slots with no meaning fixed by this class; each is stored and returned as
	 * given.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	public String getDsUuid() {
		return dsUuid;
	}
	public void setDsUuid(String dsUuid) {
		this.dsUuid = dsUuid;
	}
	public String getDsName() {
		return dsName;
	}
	public void setDsName(String dsName) {
		this.dsName = dsName;
	}
	public String getEntUuid() {
		return entUuid;
	}
	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getProAddress() {
		return proAddress;
	}
	public void setProAddress(String proAddress) {
		this.proAddress = proAddress;
	}
	public String getBusiDistId() {
		return busiDistId;
	}
	public void setBusiDistId(String busiDistId) {
		this.busiDistId = busiDistId;
	}
	public String getBusiDistName() {
		return busiDistName;
	}
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}
	public String getDsLevelName() {
		return dsLevelName;
	}
	public void setDsLevelName(String dsLevelName) {
		this.dsLevelName = dsLevelName;
	}
	public String getActTypeName() {
		return actTypeName;
	}
	public void setActTypeName(String actTypeName) {
		this.actTypeName = actTypeName;
	}
	public String getOwnTypeName() {
		return ownTypeName;
	}
	public void setOwnTypeName(String ownTypeName) {
		this.ownTypeName = ownTypeName;
	}
	public String getDsCount() {
		return dsCount;
	}
	public void setDsCount(String dsCount) {
		this.dsCount = dsCount;
	}
	public String getRecordmanName() {
		return recordmanName;
	}
	public void setRecordmanName(String recordmanName) {
		this.recordmanName = recordmanName;
	}
	public String getRecordmanPhone() {
		return recordmanPhone;
	}
	public void setRecordmanPhone(String recordmanPhone) {
		this.recordmanPhone = recordmanPhone;
	}
	public String getRecordmanEmail() {
		return recordmanEmail;
	}
	public void setRecordmanEmail(String recordmanEmail) {
		this.recordmanEmail = recordmanEmail;
	}
	public String getApplyTypeName() {
		return applyTypeName;
	}
	public void setApplyTypeName(String applyTypeName) {
		this.applyTypeName = applyTypeName;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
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
