/*
 * Represents one chart data point as name, value and type strings, plus three spare remark slots
 * with no fixed meaning in this class.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 图表数据项：名称、数值及类别；各统计页按需使用备注字段。
 */
public class EchartsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Value is text: "3.5" parses with Double.parseDouble, while null throws NullPointerException
	 * and "1,000" throws NumberFormatException.
	 */
	private String value;
	private String type;
	private String remark1;
	private String remark2;
	private String remark3;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
