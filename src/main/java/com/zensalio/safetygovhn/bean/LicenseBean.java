/*
 * Carries one application through the license, qualification or plan-filing flow: who applied, for
 * which license and apply type, the workflow instance and node reached, when it was applied for
 * and last handled, and the files produced along the way. Code fields come paired with their
 * display names. Every value is a string, and each setter stores it unchanged.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 许可申请_实体类: one license, qualification or emergency-plan-filing application as the license list and its detail views read it.
 */
public class LicenseBean implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of instances serialized with
	 * the current value.
	 */
	private static final long serialVersionUID = 193600723779599379L;

	/** 申请UUID */
	private String licApplyUuid;
	/** 流程实例ID */
	private String instanceId;
	/** 企业名称 */
	private String entName;
	/** 项目名称 */
	private String projectName;
	/** 证件类型代码 */
	private String licTpyeCode;
	/** 证件类型名称 */
	private String licTypeName;
	/** 申请类型代码 */
	private String applyTypeCode;
	/** 申请类型名称 */
	private String applyTypeName;
	/** 状态代码 */
	private String statusCode;
	/** 状态名称 */
	private String statusName;
	/** 流程节点代码 */
	private String processCode;
	/** 申请日期 yyyyMMdd */
	private String applyTime;
	/** 最后处理时间 yyyyMMddHHmmss */
	private String lastProceesTime;
	/** 委托单号 */
	private String entrustBillNo;
	/** 盖章备注 */
	private String sealApply;
	/** 检查报告文件ID */
	private String checkFile;
	/** 检查报告文件名 */
	private String checkFileName;
	/** 受理文件ID */
	private String acceptFile;
	/** 受理文件名 */
	private String acceptFileName;
	/** 告知文件ID */
	private String msgFile;
	/** 告知文件名 */
	private String msgFileName;
	/** 打印文件ID */
	private String printFile;
	/** 打印文件名 */
	private String printFileName;
	/** 备用1: 可选处理结果代码 */
	private String remark1;
	/** 备用2 */
	private String remark2;
	/** 备用3 */
	private String remark3;
	/** 备用4 */
	private String remark4;
	/** 备用5 */
	private String remark5;

	public String getLicApplyUuid() {
		return licApplyUuid;
	}

	public void setLicApplyUuid(String licApplyUuid) {
		this.licApplyUuid = licApplyUuid;
	}

	/**
	 * Identifies the workflow run of this application, and together with processCode it locates
	 * the step the application has reached.
	 */
	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * Accessor names follow the field spelling, so name-based bean or JSON mapping uses
	 * licTpyeCode, while the matching name field is licTypeName.
	 */
	public String getLicTpyeCode() {
		return licTpyeCode;
	}

	public void setLicTpyeCode(String licTpyeCode) {
		this.licTpyeCode = licTpyeCode;
	}

	public String getLicTypeName() {
		return licTypeName;
	}

	public void setLicTypeName(String licTypeName) {
		this.licTypeName = licTypeName;
	}

	public String getApplyTypeCode() {
		return applyTypeCode;
	}

	public void setApplyTypeCode(String applyTypeCode) {
		this.applyTypeCode = applyTypeCode;
	}

	public String getApplyTypeName() {
		return applyTypeName;
	}

	public void setApplyTypeName(String applyTypeName) {
		this.applyTypeName = applyTypeName;
	}

	/**
	 * The status code and its name are set independently, so nothing here keeps statusName
	 * consistent with statusCode.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getProcessCode() {
		return processCode;
	}

	public void setProcessCode(String processCode) {
		this.processCode = processCode;
	}

	/**
	 * applyTime has eight digits and lastProceesTime has fourteen. To compare the two, take the
	 * first eight characters of lastProceesTime so that both are yyyyMMdd before comparing them as
	 * strings.
	 */
	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	/**
	 * The property name is lastProceesTime as spelled, and name-based mapping must use that
	 * spelling.
	 */
	public String getLastProceesTime() {
		return lastProceesTime;
	}

	public void setLastProceesTime(String lastProceesTime) {
		this.lastProceesTime = lastProceesTime;
	}

	public String getEntrustBillNo() {
		return entrustBillNo;
	}

	public void setEntrustBillNo(String entrustBillNo) {
		this.entrustBillNo = entrustBillNo;
	}

	public String getSealApply() {
		return sealApply;
	}

	public void setSealApply(String sealApply) {
		this.sealApply = sealApply;
	}

	/**
	 * Each file comes as an id and a display name in two separate fields: check report,
	 * acceptance, notice and print. The class does not keep a pair in step, so either half may be
	 * null on its own.
	 */
	public String getCheckFile() {
		return checkFile;
	}

	public void setCheckFile(String checkFile) {
		this.checkFile = checkFile;
	}

	public String getCheckFileName() {
		return checkFileName;
	}

	public void setCheckFileName(String checkFileName) {
		this.checkFileName = checkFileName;
	}

	public String getAcceptFile() {
		return acceptFile;
	}

	public void setAcceptFile(String acceptFile) {
		this.acceptFile = acceptFile;
	}

	public String getAcceptFileName() {
		return acceptFileName;
	}

	public void setAcceptFileName(String acceptFileName) {
		this.acceptFileName = acceptFileName;
	}

	public String getMsgFile() {
		return msgFile;
	}

	public void setMsgFile(String msgFile) {
		this.msgFile = msgFile;
	}

	public String getMsgFileName() {
		return msgFileName;
	}

	public void setMsgFileName(String msgFileName) {
		this.msgFileName = msgFileName;
	}

	public String getPrintFile() {
		return printFile;
	}

	public void setPrintFile(String printFile) {
		this.printFile = printFile;
	}

	public String getPrintFileName() {
		return printFileName;
	}

	public void setPrintFileName(String printFileName) {
		this.printFileName = printFileName;
	}

	/**
	 * Holds the selectable result codes as one string. This class does not define how several
	 * codes are separated, so splitting them is up to the caller.
	 */
	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	/**
	 * remark2 to remark5 have no meaning assigned in this class.
	 */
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

	public String getRemark5() {
		return remark5;
	}

	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}

}
