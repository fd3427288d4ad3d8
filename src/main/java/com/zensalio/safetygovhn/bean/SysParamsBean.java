/*
 * Holds one code-table row as strings, plus a boolean selection flag, and stores and returns each
 * value unchanged. The three remark fields carry extra row data that has no fixed meaning in this
 * class.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * A system parameter (code table entry) of the sysParams table: its code, name and the code of
 * its parent entry (the parameter type).
 */
public class SysParamsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String parCode;
	private String parName;
	/**
	 * Entries that share this value belong to the same parameter type, so filtering a list by it
	 * gives one code list.
	 */
	private String parParentCode;
	private String remark1;
	private String remark2;
	private String remark3;
	/**
	 * Defaults to false on every new instance, and only setChecked changes it.
	 */
	private boolean checked;

	public String getParCode() {
		return parCode;
	}

	public void setParCode(String parCode) {
		this.parCode = parCode;
	}

	public String getParName() {
		return parName;
	}

	public void setParName(String parName) {
		this.parName = parName;
	}

	public String getParParentCode() {
		return parParentCode;
	}

	public void setParParentCode(String parParentCode) {
		this.parParentCode = parParentCode;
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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
