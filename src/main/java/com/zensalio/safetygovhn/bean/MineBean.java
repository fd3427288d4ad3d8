/*
 * Holds one enterprise's non-coal mine: uuid, name, address, mine type, production date and
 * exploitType, all as strings with no validation.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 行业信息-非煤矿山: one enterprise's mine. productDate is yyyyMMdd.
 */
public class MineBean implements Serializable {

	/**
	 * Serialization version; keep it stable so that earlier serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 3596868315152122361L;
	private String uuid;
	private String mineName;
	private String address;
	private String mineType;
	/**
	 * productDate is eight-digit text, so parse it with a pattern such as new
	 * SimpleDateFormat("yyyyMMdd") before any date arithmetic, and expect null when it is unset.
	 */
	private String productDate;
	private String exploitType;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMineName() {
		return mineName;
	}

	public void setMineName(String mineName) {
		this.mineName = mineName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMineType() {
		return mineType;
	}

	public void setMineType(String mineType) {
		this.mineType = mineType;
	}

	public String getProductDate() {
		return productDate;
	}

	public void setProductDate(String productDate) {
		this.productDate = productDate;
	}

	public String getExploitType() {
		return exploitType;
	}

	public void setExploitType(String exploitType) {
		this.exploitType = exploitType;
	}

}
