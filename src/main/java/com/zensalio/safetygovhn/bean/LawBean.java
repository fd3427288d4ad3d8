/*
 * Holds one law's id and name with one attachment reference. The class keeps fileId and remark1
 * independent, so code that shows the attachment should check both for null.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 法律法规：名称与附件（fileId，remark1 为附件名称）。
 */
public class LawBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Matches the lawId carried by each LawItemBean of this law.
	 */
	private String lawId;
	private String lawName;
	private String fileId;
	private String remark1;

	public String getLawId() {
		return lawId;
	}

	public void setLawId(String lawId) {
		this.lawId = lawId;
	}

	public String getLawName() {
		return lawName;
	}

	public void setLawName(String lawName) {
		this.lawName = lawName;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
