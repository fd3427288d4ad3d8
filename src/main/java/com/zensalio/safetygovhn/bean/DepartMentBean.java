/*
 * Models one department node linked to its parent by id: uuid identifies the node, pid points at
 * the parent, and checked records a selection state. The bean holds no list of children, so any
 * tree view is rebuilt by matching pid against uuid.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * A department of the sysDepartMent table; pid is the uuid of its parent department (top
 * entries have Constant.DEPT_ROOT_CODE).
 */
public class DepartMentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String deparmentName;
	private String pid;
	private String remark1;
	private String remark2;
	private String remark3;
	/**
	 * This is the only non-string field and it defaults to false for a new instance. It is
	 * serialized with the other fields, so a copy made by serialization keeps the selection.
	 */
	private boolean checked;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getDeparmentName() {
		return deparmentName;
	}

	public void setDeparmentName(String deparmentName) {
		this.deparmentName = deparmentName;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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
