/*
 * Holds one emergency-plan filing request as parsed from the server: its name and enterprise, the
 * plan type and status as code-plus-name pairs, the current workflow node, the last processing
 * time and the allowed result codes. It is a Serializable holder of plain strings with no
 * behaviour. Each type and status is stored both as a code and as a display name, so logic can
 * match on the code while the screen shows the name.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 预案备案申请_实体类
 */
public class AccresproBean implements Serializable {

	private static final long serialVersionUID = 271126724788979460L;

	/** 备案UUID */
	private String accUuid;
	/** 预案名称 */
	private String accName;
	/** 企业名称 */
	private String entName;
	/** 预案类型代码 */
	private String accTypeCode;
	/** 预案类型名称 */
	private String accTypeName;
	/** 状态代码 */
	private String statusCode;
	/** 状态名称 */
	private String statusName;
	/** 流程节点代码 */
	private String processCode;
	/** 最后处理时间 yyyyMMddHHmmss */
	private String lastProceesTime;
	/** 可选处理结果代码 */
	private String remark1;

	public String getAccUuid() {
		return accUuid;
	}

	public void setAccUuid(String accUuid) {
		this.accUuid = accUuid;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getAccTypeCode() {
		return accTypeCode;
	}

	public void setAccTypeCode(String accTypeCode) {
		this.accTypeCode = accTypeCode;
	}

	public String getAccTypeName() {
		return accTypeName;
	}

	public void setAccTypeName(String accTypeName) {
		this.accTypeName = accTypeName;
	}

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
	 * The time is raw fourteen-digit text; extracting parts is left to the caller, for example
	 * characters 0-4 for the year and 8-10 for the hour.
	 */
	public String getLastProceesTime() {
		return lastProceesTime;
	}

	public void setLastProceesTime(String lastProceesTime) {
		this.lastProceesTime = lastProceesTime;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
