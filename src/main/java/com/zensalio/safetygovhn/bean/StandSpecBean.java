/*
 * Holds one standard or specification record as strings: its identifiers, title, category name,
 * publish time, full text and attachments. No parsing is done, and the attachment names and ids
 * each arrive as one comma-joined string that is stored here unsplit.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 标准规范：编号、名称、类别、发布时间、正文和附件（名称、编号以逗号分隔）。
 */
public class StandSpecBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String standSpecUuid;
	private String standSpecNo;
	private String standSpecName;
	private String standSpecTypeName;
	/**
	 * Publish time is kept as text, not as a date.
	 */
	private String sendTime;
	private String content;
	private String fileNames;
	/**
	 * Holds all attachment ids in one string; for example, "a1,b2" holds two ids. An empty value
	 * yields no usable id.
	 */
	private String fileUuids;

	public String getStandSpecUuid() {
		return standSpecUuid;
	}

	public void setStandSpecUuid(String standSpecUuid) {
		this.standSpecUuid = standSpecUuid;
	}

	public String getStandSpecNo() {
		return standSpecNo;
	}

	public void setStandSpecNo(String standSpecNo) {
		this.standSpecNo = standSpecNo;
	}

	public String getStandSpecName() {
		return standSpecName;
	}

	public void setStandSpecName(String standSpecName) {
		this.standSpecName = standSpecName;
	}

	public String getStandSpecTypeName() {
		return standSpecTypeName;
	}

	public void setStandSpecTypeName(String standSpecTypeName) {
		this.standSpecTypeName = standSpecTypeName;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileNames() {
		return fileNames;
	}

	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}

	public String getFileUuids() {
		return fileUuids;
	}

	public void setFileUuids(String fileUuids) {
		this.fileUuids = fileUuids;
	}

}
