/*
 * Pairs an occupational-hazard factor's name with the number of people exposed to it, both as
 * text.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 职业病危害因素
 */
public class OccdFactorBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String odfactorName;//危害因素名称
	/**
	 * The count is a string, so totals across factors need Integer.parseInt on each value.
	 */
	private String contactorderNum;//接触人数

	public String getOdfactorName() {
		return odfactorName;
	}

	public void setOdfactorName(String odfactorName) {
		this.odfactorName = odfactorName;
	}

	public String getContactorderNum() {
		return contactorderNum;
	}

	public void setContactorderNum(String contactorderNum) {
		this.contactorderNum = contactorderNum;
	}
}
