/*
 * Carries one issued enforcement document: its identifiers, the inspection and enterprise it
 * belongs to, issue and deadline dates, the review outcome, inspector details, and a list of
 * HdangerBean entries. Every scalar value is a String that passes straight through its getter and
 * setter, and the list is the only non-String state. Because the class is Serializable, a whole
 * instance, including the list, is written together. The four public constants give key texts that
 * no member of this class reads.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;
import java.util.List;

public class DocumentBean implements Serializable {
	/**
	 * Key constants for other code; BUNDLE_REMARK1 shares its text with the remark1 field name,
	 * and none of them is used inside this class.
	 */
	public static final String BUNDLE_UUID = "docuuid";
	public static final String BUNDLE_FILEUUID = "docfileuuid";
	public static final String BUNDLE_DOCTYPE = "doctype"; 
	public static final String BUNDLE_REMARK1 = "remark1";
	/**
	 * Fixed serialization version; changing it makes instances written with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 9199382881951063615L;
	private String docUuid;//文书UUID
	private String docNo;//文书编号
	private String docFullNo;//文书全编号
	/**
	 * The inspection and enterprise are linked only by identifier strings, not by object
	 * references, so the bean does not check that these ids exist.
	 */
	private String checkUuid;//现场检查UUID
	private String entUuid;//企业UUID
	private String checkTime;//检查时间
	private String illActAndHd;//不良行为及隐患描述
	private String legalProvision; //法律法规
	private String fieldExecutions;//现场执法情况
	private String docTypeCode;//文书类型代码
	private String docTypeName;//文书类型名称
	private String entName;//企业名称
	private String busiTypeCode;//业务类别代码
	private String busiTypeName;//业务类别名称
	/**
	 * Issue date and deadlines are text, and no ordering is enforced among issuedDate,
	 * rectDeadline and reviewDeadline; for example, a deadline earlier than the issue date is
	 * stored unchanged.
	 */
	private String issuedDate;//开具日期
	private String rectDeadline;//整改期限
	private String reviewDeadline;//复查日期
	/**
	 * The review result and its description are independent fields, so either can be set without
	 * the other.
	 */
	private String reviewResult;//限期复查结果
	private String hdDesc;//限期复查结果说明
	private String fileUuid;//文书文件UUID
	private String checkPsnName;//检查人员名称
	private String checkCardNo;//检查证件号
	private String remark1;
	private String remark2;
	private String remark3;
	/**
	 * This field stays null until setList runs. Serializing the bean succeeds only if the list
	 * object and every element in it are serializable; otherwise NotSerializableException is
	 * thrown.
	 */
	private List<HdangerBean> list;

	public String getDocUuid() {
		return docUuid;
	}
	public void setDocUuid(String docUuid) {
		this.docUuid = docUuid;
	}
	public String getDocNo() {
		return docNo;
	}
	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}
	public String getDocFullNo() {
		return docFullNo;
	}
	public void setDocFullNo(String docFullNo) {
		this.docFullNo = docFullNo;
	}
	public String getCheckUuid() {
		return checkUuid;
	}
	public void setCheckUuid(String checkUuid) {
		this.checkUuid = checkUuid;
	}
	public String getEntUuid() {
		return entUuid;
	}
	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public String getIllActAndHd() {
		return illActAndHd;
	}
	public void setIllActAndHd(String illActAndHd) {
		this.illActAndHd = illActAndHd;
	}
	public String getLegalProvision() {
		return legalProvision;
	}
	public void setLegalProvision(String legalProvision) {
		this.legalProvision = legalProvision;
	}
	public String getFieldExecutions() {
		return fieldExecutions;
	}
	public void setFieldExecutions(String fieldExecutions) {
		this.fieldExecutions = fieldExecutions;
	}
	public String getDocTypeCode() {
		return docTypeCode;
	}
	public void setDocTypeCode(String docTypeCode) {
		this.docTypeCode = docTypeCode;
	}
	public String getDocTypeName() {
		return docTypeName;
	}
	public void setDocTypeName(String docTypeName) {
		this.docTypeName = docTypeName;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getBusiTypeCode() {
		return busiTypeCode;
	}
	public void setBusiTypeCode(String busiTypeCode) {
		this.busiTypeCode = busiTypeCode;
	}
	public String getBusiTypeName() {
		return busiTypeName;
	}
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}
	public String getIssuedDate() {
		return issuedDate;
	}
	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}
	public String getRectDeadline() {
		return rectDeadline;
	}
	public void setRectDeadline(String rectDeadline) {
		this.rectDeadline = rectDeadline;
	}
	public String getReviewDeadline() {
		return reviewDeadline;
	}
	public void setReviewDeadline(String reviewDeadline) {
		this.reviewDeadline = reviewDeadline;
	}
	public String getReviewResult() {
		return reviewResult;
	}
	public void setReviewResult(String reviewResult) {
		this.reviewResult = reviewResult;
	}
	public String getHdDesc() {
		return hdDesc;
	}
	public void setHdDesc(String hdDesc) {
		this.hdDesc = hdDesc;
	}
	public String getFileUuid() {
		return fileUuid;
	}
	public void setFileUuid(String fileUuid) {
		this.fileUuid = fileUuid;
	}
	public String getCheckPsnName() {
		return checkPsnName;
	}
	public void setCheckPsnName(String checkPsnName) {
		this.checkPsnName = checkPsnName;
	}
	public String getCheckCardNo() {
		return checkCardNo;
	}
	public void setCheckCardNo(String checkCardNo) {
		this.checkCardNo = checkCardNo;
	}
	/**
	 * Returns the stored list reference itself, not a copy, so changes a caller makes through it
	 * show up in this bean, and null comes back if setList was never called.
	 */
	public List<HdangerBean> getList() {
		return list;
	}
	/**
	 * Stores the caller's list as given, so later changes the caller makes to that list are also
	 * seen through getList.
	 */
	public void setList(List<HdangerBean> list) {
		this.list = list;
	}
	/**
	 * Generic remark slots; remark1 has a matching key constant above, while the other two do not.
	 */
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
