/*
 * Holds one approval step as String fields: its identifier, level, date, approver, opinion and
 * result. Each field is public and also has a getter and setter, so a value can be changed through
 * either route. The class is Serializable, and no field is checked or converted when set.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 审批信息_实体类
 *
 */
public class ApprovedBean implements Serializable{


    /**审批表UUID*/
	public String approvalId;
	/**审批级次*/
	public String levelName;
	/**审批日期*/
	public String dealDate;
	/**审批人*/
	public String dealPerName;
	/**审批意见*/
	public String previousOpinion;
	/**审批结果名称*/
	public String dealResultName;
	/**审批结果码*/
	public String dealResultCode;

	/**
	 * Fixed serial version; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 1684642433085395661L;

	public String getApprovalId() {
		return approvalId;
	}
	public String getDealResultName() {
		return dealResultName;
	}
	public void setDealResultName(String dealResultName) {
		this.dealResultName = dealResultName;
	}
	public void setApprovalId(String approvalId) {
		this.approvalId = approvalId;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getDealPerName() {
		return dealPerName;
	}
	public void setDealPerName(String dealPerName) {
		this.dealPerName = dealPerName;
	}
	public String getDealDate() {
		return dealDate;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
	public String getPreviousOpinion() {
		return previousOpinion;
	}
	public void setPreviousOpinion(String previousOpinion) {
		this.previousOpinion = previousOpinion;
	}
	/**
	 * The result code and the result name are separate fields, so code that decides on the outcome
	 * and code that displays it must be given matching values.
	 */
	public String getDealResultCode() {
		return dealResultCode;
	}
	public void setDealResultCode(String dealResultCode) {
		this.dealResultCode = dealResultCode;
	}
	
	
	
}
