/*
 * Holds one administrative area for building an area tree, linked to its parent through pid. The
 * checked flag is the only field that is not a String, and it defaults to false on a new instance
 * until a caller sets it.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * An administrative area of the sysArea table; pid is the areaId of its parent (top entries have
 * Constant.AREA_ROOT_CODE).
 */
public class AreaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaId;
	private String areaName;
	/**
	 * Children of an area are found by matching their pid against its areaId. A pid that equals no
	 * loaded areaId leaves the entry unattached, and top-level entries are recognised by the root
	 * code, not by null.
	 */
	private String pid;
	private String remark1;
	private String remark2;
	private String remark3;
	private boolean checked;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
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
