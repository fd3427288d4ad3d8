/*
 * Holds one safety data sheet's id and Chinese name together with its attachments.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 化学品安全技术说明书（MSDS）：中文名称与附件（名称、编号以逗号分隔）。
 */
public class MSDSBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared constant key for passing an MSDS id, so sender and receiver must use this same
	 * string.
	 */
	public static final String BUNDLE_UUID = "bundle_msdsuuid";
	private String MSDSUuid;
	private String MSDSChinaName;
	/**
	 * If the names and ids are read as parallel lists, splitting both on the comma pairs the nth
	 * name with the nth id, so "a.pdf,b.pdf" with "u1,u2" gives a.pdf with u1. A name that
	 * contains a comma shifts every later pair.
	 */
	private String fileNames;
	private String fileUuids;

	public String getMSDSUuid() {
		return MSDSUuid;
	}

	public void setMSDSUuid(String MSDSUuid) {
		this.MSDSUuid = MSDSUuid;
	}

	public String getMSDSChinaName() {
		return MSDSChinaName;
	}

	public void setMSDSChinaName(String MSDSChinaName) {
		this.MSDSChinaName = MSDSChinaName;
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
