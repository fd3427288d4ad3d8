package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

import com.zensalio.safetygovhn.constant.MultilayoutType;

/**
 * One row of MultilayoutAdapter: a label, its content and the row type; remark1 names a photo for IMAGE rows.
 */
public class MultilayoutBean implements Serializable {

	private static final long serialVersionUID = 3402647253384739626L;
	private String name;
	private String content;
	private MultilayoutType type;
	private String remark1;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public MultilayoutType getType() {
		return type;
	}

	public void setType(MultilayoutType type) {
		this.type = type;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

}
