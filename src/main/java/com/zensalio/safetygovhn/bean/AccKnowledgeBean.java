/*
 * Holds one knowledge-base entry as parsed from a server reply, with plain string fields and no
 * behaviour of its own. Attachments are stored as two comma-separated strings rather than lists,
 * so a caller that shows them splits fileIds and fileNames itself.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 救援知识_实体类: one entry of the rescue knowledge base with its attachments.
 */
public class AccKnowledgeBean implements Serializable {

	private static final long serialVersionUID = 442207349207289659L;

	/** UUID */
	private String knowledgeUuid;
	/** 标题 */
	private String title;
	/** 发布时间 yyyyMMdd */
	private String publishTime;
	/** 文件类型代码 */
	private String fileTypeCode;
	/** 文件类型名称 */
	private String flieTypeName;
	/** 附件ID, 逗号分隔 */
	private String fileIds;
	/** 附件名称, 逗号分隔 */
	private String fileNames;

	public String getKnowledgeUuid() {
		return knowledgeUuid;
	}

	public void setKnowledgeUuid(String knowledgeUuid) {
		this.knowledgeUuid = knowledgeUuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The publish time is returned as raw text; formatting it for display is left to the caller.
	 */
	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getFileTypeCode() {
		return fileTypeCode;
	}

	public void setFileTypeCode(String fileTypeCode) {
		this.fileTypeCode = fileTypeCode;
	}

	public String getFlieTypeName() {
		return flieTypeName;
	}

	public void setFlieTypeName(String flieTypeName) {
		this.flieTypeName = flieTypeName;
	}

	/**
	 * If a caller pairs ids with names by position after splitting, both lists must have the same
	 * length; nothing in this class checks that.
	 */
	public String getFileIds() {
		return fileIds;
	}

	public void setFileIds(String fileIds) {
		this.fileIds = fileIds;
	}

	public String getFileNames() {
		return fileNames;
	}

	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}

}
