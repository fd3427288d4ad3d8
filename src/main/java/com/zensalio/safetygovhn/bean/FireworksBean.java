/*
 * Holds one enterprise's fireworks details under a single uuid: product type and level,
 * consumption level, storage address, material, storage facility and method, and retail type. All
 * nine fields are strings set without validation, so any codes or labels they carry are
 * interpreted by the caller.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 行业信息-烟花爆竹: one enterprise's fireworks production, storage and retail.
 */
public class FireworksBean implements Serializable {

	/**
	 * Serialization version; keep it unchanged so that instances serialized earlier still
	 * deserialize.
	 */
	private static final long serialVersionUID = 5720688084806583004L;
	private String uuid;
	private String productType;
	private String productLevel;
	private String consumeLevel;
	private String storeAddress;
	private String material;
	private String storeFacility;
	private String storeMathod;
	private String retailType;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductLevel() {
		return productLevel;
	}

	public void setProductLevel(String productLevel) {
		this.productLevel = productLevel;
	}

	public String getConsumeLevel() {
		return consumeLevel;
	}

	public void setConsumeLevel(String consumeLevel) {
		this.consumeLevel = consumeLevel;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getStoreFacility() {
		return storeFacility;
	}

	public void setStoreFacility(String storeFacility) {
		this.storeFacility = storeFacility;
	}

	public String getStoreMathod() {
		return storeMathod;
	}

	/**
	 * The bean property derived from getStoreMathod and setStoreMathod is storeMathod, so any JSON
	 * or map key that fills it by name must match that exact spelling.
	 */
	public void setStoreMathod(String storeMathod) {
		this.storeMathod = storeMathod;
	}

	public String getRetailType() {
		return retailType;
	}

	public void setRetailType(String retailType) {
		this.retailType = retailType;
	}

}
