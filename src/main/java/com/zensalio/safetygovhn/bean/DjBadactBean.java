/*
 * Holds one blacklist entry: a bad-conduct id, the enterprise name, the date of the violation and
 * the detailed facts, all as strings.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 黑名单（失信联合惩戒）记录
 */
public class DjBadactBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String badactId;//不良行为ID
	private String enterpriseName;//企业名称
	/**
	 * No date format is enforced here, so callers that sort or display the date must parse it
	 * themselves.
	 */
	private String illegalDate;//违法发生日期
	private String illegalFact;//详细事实

	public String getBadactId() {
		return badactId;
	}

	public void setBadactId(String badactId) {
		this.badactId = badactId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getIllegalDate() {
		return illegalDate;
	}

	public void setIllegalDate(String illegalDate) {
		this.illegalDate = illegalDate;
	}

	public String getIllegalFact() {
		return illegalFact;
	}

	public void setIllegalFact(String illegalFact) {
		this.illegalFact = illegalFact;
	}
}
