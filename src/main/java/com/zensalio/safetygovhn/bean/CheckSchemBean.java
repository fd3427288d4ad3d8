/*
 * One class serves two lists: the inspection schemes a user picks from, and the enterprises not
 * yet inspected. Fields the reply omits keep their default of null, so a screen reading this bean
 * must not assume every getter returns a value. A scheme carries its remote-supervision flag and
 * department, planned date, inspector, style and content, and a document number. It also holds a
 * linked file as name plus id, and the enterprise's industry, contact and address. It is a
 * Serializable holder of Strings with no logic.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 检查方案（选择检查方案、未检查企业列表共用）
 */
public class CheckSchemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 方案编码
	private String ckschemaUuid;
	// 方案名称
	private String ckschemaName;
	// 是否异地监管
	private String isRemoteSup;
	// 异地监管部门编码
	private String remoteSupDeptId;
	// 异地监管部门名称
	private String remoteSupDeptName;
	// 计划检查日期
	private String checkPlanDate;
	// 检查人
	private String checkerName;
	// 检查方式
	private String checkStyle;
	// 检查内容
	private String checkValue;
	// 文号
	private String docNo;
	// 企业编码
	private String entUuid;
	// 方案文件名
	private String fileName;
	// 方案文件编码
	private String fileUuid;
	// 行业类型
	private String industryTypeName;
	// 联系人
	private String linkPsnName;
	// 生产地址
	private String prodAddress;
	// 备注
	private String remark;

	public String getCkschemaUuid() {
		return ckschemaUuid;
	}

	public void setCkschemaUuid(String ckschemaUuid) {
		this.ckschemaUuid = ckschemaUuid;
	}

	public String getCkschemaName() {
		return ckschemaName;
	}

	public void setCkschemaName(String ckschemaName) {
		this.ckschemaName = ckschemaName;
	}

	/**
	 * The remote-supervision flag is a String, not a boolean, so its meaning rests on the text the
	 * server sends; test it with equals against that value and treat null as not set.
	 */
	public String getIsRemoteSup() {
		return isRemoteSup;
	}

	public void setIsRemoteSup(String isRemoteSup) {
		this.isRemoteSup = isRemoteSup;
	}

	public String getRemoteSupDeptId() {
		return remoteSupDeptId;
	}

	public void setRemoteSupDeptId(String remoteSupDeptId) {
		this.remoteSupDeptId = remoteSupDeptId;
	}

	public String getRemoteSupDeptName() {
		return remoteSupDeptName;
	}

	public void setRemoteSupDeptName(String remoteSupDeptName) {
		this.remoteSupDeptName = remoteSupDeptName;
	}

	/**
	 * The planned date is kept as received, with no format enforced here, so parse it before
	 * comparing dates.
	 */
	public String getCheckPlanDate() {
		return checkPlanDate;
	}

	public void setCheckPlanDate(String checkPlanDate) {
		this.checkPlanDate = checkPlanDate;
	}

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	public String getCheckStyle() {
		return checkStyle;
	}

	public void setCheckStyle(String checkStyle) {
		this.checkStyle = checkStyle;
	}

	public String getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}

	public String getDocNo() {
		return docNo;
	}

	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}

	public String getEntUuid() {
		return entUuid;
	}

	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}

	/**
	 * The attached scheme file is referenced by fileUuid, with fileName for display; the two are
	 * set separately and nothing keeps them in step.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUuid() {
		return fileUuid;
	}

	public void setFileUuid(String fileUuid) {
		this.fileUuid = fileUuid;
	}

	public String getIndustryTypeName() {
		return industryTypeName;
	}

	public void setIndustryTypeName(String industryTypeName) {
		this.industryTypeName = industryTypeName;
	}

	public String getLinkPsnName() {
		return linkPsnName;
	}

	public void setLinkPsnName(String linkPsnName) {
		this.linkPsnName = linkPsnName;
	}

	public String getProdAddress() {
		return prodAddress;
	}

	public void setProdAddress(String prodAddress) {
		this.prodAddress = prodAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
