/*
 * Serializable holder for six values whose names end in Count, plus three remark values, all kept
 * as Strings and moved in and out only through plain getters and setters. No method computes or
 * validates anything, so whatever turns these values into numbers must cope with null and
 * non-numeric text.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StatiLicenseBean implements Serializable{

	/**
	 * 证照统计
	 */
	private static final long serialVersionUID = -7596763860150710639L;
	/**
	 * Each field is null until set. The setters store the given reference as is, so passing null
	 * or an empty string simply stores it, and the matching getter returns that same value.
	 */
	private String exCount3Month;
    private String exCountAll;
    private String firstApplyCount;
    private String changCount;
    private String delayCount;
    private String reapplyCount;
    private String remark1;
    private String remark2;
    private String remark3;
    
	public String getExCount3Month() {
		return exCount3Month;
	}
	public void setExCount3Month(String exCount3Month) {
		this.exCount3Month = exCount3Month;
	}
	public String getExCountAll() {
		return exCountAll;
	}
	public void setExCountAll(String exCountAll) {
		this.exCountAll = exCountAll;
	}
	public String getFirstApplyCount() {
		return firstApplyCount;
	}
	public void setFirstApplyCount(String firstApplyCount) {
		this.firstApplyCount = firstApplyCount;
	}
	public String getChangCount() {
		return changCount;
	}
	public void setChangCount(String changCount) {
		this.changCount = changCount;
	}
	public String getDelayCount() {
		return delayCount;
	}
	public void setDelayCount(String delayCount) {
		this.delayCount = delayCount;
	}
	public String getReapplyCount() {
		return reapplyCount;
	}
	public void setReapplyCount(String reapplyCount) {
		this.reapplyCount = reapplyCount;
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
