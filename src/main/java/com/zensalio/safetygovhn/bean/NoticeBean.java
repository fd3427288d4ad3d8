/*
 * Holds one enforcement notice. The content is HTML markup rather than plain text, and the remark
 * slot has no fixed meaning here.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 执法公告：标题、发布单位、发布时间（yyyyMMdd）与正文（HTML）。
 */
public class NoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String noticeId;
	private String title;
	private String sendOrgName;
	/**
	 * sendTime is yyyyMMdd text, so it needs reformatting for display, and string comparison
	 * orders notices by date only when every value has eight digits.
	 */
	private String sendTime;
	private String content;
	private String remark1;

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendOrgName() {
		return sendOrgName;
	}

	public void setSendOrgName(String sendOrgName) {
		this.sendOrgName = sendOrgName;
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

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
