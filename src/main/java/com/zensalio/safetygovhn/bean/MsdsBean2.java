/*
 * Holds one MSDS entry as nine string properties: an identifier, three name fields, a file id, a
 * CAS number and three remarks. Getters and setters pass values through unchanged, and every field
 * starts null. The class is Serializable with a fixed serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class MsdsBean2 implements Serializable{

	private static final long serialVersionUID = -6916328274252690209L;
	
	private String msdsId;
	private String msdsEnName;
	private String msdsCnName;
	private String msdsChemicalName;
	/**
	 * Only the identifier of a file is kept; the bean holds no file content.
	 */
	private String fileId;
	/**
	 * The CAS number is kept as text, and the setter checks neither its digit-group format nor its
	 * check digit.
	 */
	private String casNo;
	
	private String remark1;
	private String remark2;
	private String remark3;	

	public String getMsdsId() {
		return msdsId;
	}

	public void setMsdsId(String msdsId) {
		this.msdsId = msdsId;
	}
	
	public String getMsdsEnName() {
		return msdsEnName;
	}

	public void setMsdsEnName(String msdsEnName) {
		this.msdsEnName = msdsEnName;
	}

	public String getMsdsCnName() {
		return msdsCnName;
	}

	public void setMsdsCnName(String msdsCnName) {
		this.msdsCnName = msdsCnName;
	}

	public String getMsdsChemicalName() {
		return msdsChemicalName;
	}

	public void setMsdsChemicalName(String msdsChemicalName) {
		this.msdsChemicalName = msdsChemicalName;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getCasNo() {
		return casNo;
	}

	public void setCasNo(String casNo) {
		this.casNo = casNo;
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
