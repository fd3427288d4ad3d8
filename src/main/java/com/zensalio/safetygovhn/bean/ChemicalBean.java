/*
 * Carries one hazardous chemical's record: its identity, names, CAS number, maximum storage, a
 * key-supervision flag and the id of its MSDS file. All values are held as strings, with no
 * parsing or validation.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 危险化学品_实体类
 */
public class ChemicalBean implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized with the current value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 820913331000949193L;

	/** UUID */
	private String chemicalUuid;
	/** 品名 */
	private String chemicalName;
	/** 别名 */
	private String aliasName;
	/** CAS号 */
	private String cas;
	/** 最大储量 */
	private String maxStore;
	/** 是否重点监管 */
	private String isImportant;
	/** MSDS文件ID */
	private String fileUuid;

	public String getChemicalUuid() {
		return chemicalUuid;
	}

	public void setChemicalUuid(String chemicalUuid) {
		this.chemicalUuid = chemicalUuid;
	}

	public String getChemicalName() {
		return chemicalName;
	}

	public void setChemicalName(String chemicalName) {
		this.chemicalName = chemicalName;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getCas() {
		return cas;
	}

	public void setCas(String cas) {
		this.cas = cas;
	}

	/**
	 * Returns the stored text as is, with no numeric conversion, so a null or non-numeric value
	 * reaches the caller unchanged.
	 */
	public String getMaxStore() {
		return maxStore;
	}

	public void setMaxStore(String maxStore) {
		this.maxStore = maxStore;
	}

	public String getIsImportant() {
		return isImportant;
	}

	/**
	 * The flag is kept as text rather than boolean, so callers compare strings and must handle
	 * null themselves.
	 */
	public void setIsImportant(String isImportant) {
		this.isImportant = isImportant;
	}

	public String getFileUuid() {
		return fileUuid;
	}

	public void setFileUuid(String fileUuid) {
		this.fileUuid = fileUuid;
	}

}
