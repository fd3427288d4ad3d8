/*
 * Carries one review record for an issued document: the review's own identifier, the reviewed
 * document's identifiers and numbers, the reviewer, the time and result of the review, and the
 * inspector details, all as Strings. Getters and setters pass values straight through with no
 * checks. Several facts come as code and name pairs that the bean keeps independently of each
 * other.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class DocReviewBean implements Serializable {
	/**
	 * Public key constant for other code; its text differs from the reviewUuid field name, and no
	 * member of this class reads it.
	 */
	public static final String BUNDLE_UUID = "docrwuuid";
	/**
	 * Fixed serialization version; changing it breaks deserialization of instances written with
	 * the old value.
	 */
	private static final long serialVersionUID = 4489715782880637831L;
	private String reviewUuid; //复查UUID
	private String docUuid; //文书UUID
	private String docNo;//文书编号
	private String docFullNo;//文书全编号
	private String entName;//企业名称
	private String rwPersonCode;//复查人代码
	private String rwPersonName;//复查人名称
	/**
	 * The review time is plain text with no format enforced here, so ordering or date arithmetic
	 * needs parsing by the caller.
	 */
	private String rwTime;//复查时间
	/**
	 * The result code and the result name are set separately and nothing keeps them consistent, so
	 * updating one without the other leaves a mismatched pair.
	 */
	private String rwResltCode;//复查结果代码
	private String rwResltName;//复查结果
	private String rwDesc;//复查情况说明
	/**
	 * The document type is also a code and name pair with no link between the two values.
	 */
	private String docTypeCode;//文书类型代码
	private String docTypeName;//文书类型名称
	private String checkPsnName;//检查人员名称
	private String checkCardNo;//检查证件号
	/**
	 * Kept apart from docUuid; the bean never derives one identifier from the other, so both must
	 * be set explicitly.
	 */
	private String fileUuid;//文书文件UUID
	/**
	 * Generic remark slots with no meaning fixed by this class.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	public String getReviewUuid() {
		return reviewUuid;
	}
	public void setReviewUuid(String reviewUuid) {
		this.reviewUuid = reviewUuid;
	}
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
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getRwPersonCode() {
		return rwPersonCode;
	}
	public void setRwPersonCode(String rwPersonCode) {
		this.rwPersonCode = rwPersonCode;
	}
	public String getRwPersonName() {
		return rwPersonName;
	}
	public void setRwPersonName(String rwPersonName) {
		this.rwPersonName = rwPersonName;
	}
	public String getRwTime() {
		return rwTime;
	}
	public void setRwTime(String rwTime) {
		this.rwTime = rwTime;
	}
	public String getRwResltCode() {
		return rwResltCode;
	}
	public void setRwResltCode(String rwResltCode) {
		this.rwResltCode = rwResltCode;
	}
	public String getRwResltName() {
		return rwResltName;
	}
	public void setRwResltName(String rwResltName) {
		this.rwResltName = rwResltName;
	}
	public String getRwDesc() {
		return rwDesc;
	}
	public void setRwDesc(String rwDesc) {
		this.rwDesc = rwDesc;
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
	public String getFileUuid() {
		return fileUuid;
	}
	public void setFileUuid(String fileUuid) {
		this.fileUuid = fileUuid;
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
