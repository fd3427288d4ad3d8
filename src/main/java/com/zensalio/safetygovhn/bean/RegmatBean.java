/*
 * Holds one supervision item of an industry classification, linking a company code to its main
 * category, classification and item codes and names. Every value is a plain string with no parsing
 * or checks, and the class is Serializable, so an instance can be stored in a Bundle or written to
 * a stream.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 监管事项（行业分类）
 */
public class RegmatBean implements Serializable {

	/**
	 * Stream version that serialization checks; a stream written with another value fails to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 单位编码
	private String companyUuid;
	// 大类编码
	private String mainCode;
	// 大类名称
	private String mainName;
	// 分类编码
	private String cataCode;
	// 事项编码
	private String listCode;
	// 事项名称
	private String subName;

	public String getCompanyUuid() {
		return companyUuid;
	}

	public void setCompanyUuid(String companyUuid) {
		this.companyUuid = companyUuid;
	}

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public String getMainName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public String getCataCode() {
		return cataCode;
	}

	public void setCataCode(String cataCode) {
		this.cataCode = cataCode;
	}

	public String getListCode() {
		return listCode;
	}

	public void setListCode(String listCode) {
		this.listCode = listCode;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

}
