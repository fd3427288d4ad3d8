package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业设备
 * 
 */
public class EquipmentBean implements Serializable{

	/**
	 * Fixed for serialization compatibility. Changing it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -6005499036802754639L;
	
	/**
	 * Only the equipment UUID and a source value have keys here; the bean has no key constant for
	 * passing itself whole.
	 */
	public static final String BUNDLE_EQUIPUUID="equipUuid";
	public static final String BUNDLE_MSOURCE="mSource";
	
	/** 设备UUID */
	private String equipUuid;
	
	/** 设备名称 */
	private String equipName;
	
	/** 设备分类名称 -类型一级 */
	private String equipTypeName;
	
	/** 设备分类名称 - 类型二级*/
	private String equipTypeName2;
	
	/** 设备分类代码 */
	private String equipTypeCode2;
	
	/** 设备来源名称 */
	private String equipSourceName;
	
	/** 设备状态名称 */
	private String statusName;
	
	/** 设备型号名称 */
	private String modelName;
	
	/** 固定资产编号 */
	private String capitalNo;
	
	/** 数量 */
	private String count;
	
	/** 计量单位 */
	private String unit;
	
	/** 金额单位 */
	private String moneyUnit;
	
	/** 存放地点 */
	private String storePlace;
	
	/** 购置日期 */
	private String buyDate;
	
	/** 使用部门 */
	private String ownTeam;
	
	/** 出厂日期 */
	private String publishDate;
	
	/** 使用年限 */
	private String useYear;
	
	/** 责任人 */
	private String psnName;
	
	/**  责任人联系电话*/
	private String psnTel;
	
	/** 用途*/
	private String useage;
	
	/** 纬度 */
	private String lat;
	
	/** 经度 */
	private String lon;
	
	/** 扩展字段1  */
	private String remark1;
	
	/** 扩展字段2  */
	private String remark2;
	
	/** 扩展字段3  */
	private String remark3;

	/**
	 * @return the equipUuid
	 */
	public String getEquipUuid() {
		return equipUuid;
	}

	/**
	 * @param equipUuid the equipUuid to set
	 */
	public void setEquipUuid(String equipUuid) {
		this.equipUuid = equipUuid;
	}

	/**
	 * @return the equipName
	 */
	public String getEquipName() {
		return equipName;
	}

	/**
	 * @param equipName the equipName to set
	 */
	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}

	/**
	 * @return the equipTypeName
	 */
	public String getEquipTypeName() {
		return equipTypeName;
	}

	/**
	 * @param equipTypeName the equipTypeName to set
	 */
	public void setEquipTypeName(String equipTypeName) {
		this.equipTypeName = equipTypeName;
	}
	
	

	/**
	 * This is the second-level category name. It pairs with equipTypeCode2, while the first-level
	 * name equipTypeName has no code field of its own.
	 */
	public String getEquipTypeName2() {
		return equipTypeName2;
	}

	public void setEquipTypeName2(String equipTypeName2) {
		this.equipTypeName2 = equipTypeName2;
	}

	/**
	 * @return the equipTypeCode2
	 */
	public String getEquipTypeCode2() {
		return equipTypeCode2;
	}

	/**
	 * @param equipTypeCode2 the equipTypeCode2 to set
	 */
	public void setEquipTypeCode2(String equipTypeCode2) {
		this.equipTypeCode2 = equipTypeCode2;
	}

	/**
	 * @return the equipSourceName
	 */
	public String getEquipSourceName() {
		return equipSourceName;
	}

	/**
	 * @param equipSourceName the equipSourceName to set
	 */
	public void setEquipSourceName(String equipSourceName) {
		this.equipSourceName = equipSourceName;
	}

	/**
	 * @return the statusName
	 */
	public String getStatusName() {
		return statusName;
	}

	/**
	 * @param statusName the statusName to set
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * @return the modelName
	 */
	public String getModelName() {
		return modelName;
	}

	/**
	 * @param modelName the modelName to set
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * @return the capitalNo
	 */
	public String getCapitalNo() {
		return capitalNo;
	}

	/**
	 * @param capitalNo the capitalNo to set
	 */
	public void setCapitalNo(String capitalNo) {
		this.capitalNo = capitalNo;
	}

	/**
	 * @return the count
	 */
	public String getCount() {
		// The quantity is text, and its unit is stored separately in unit. Numeric use needs
		// parsing that tolerates null or empty values.
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the moneyUnit
	 */
	public String getMoneyUnit() {
		return moneyUnit;
	}

	/**
	 * @param moneyUnit the moneyUnit to set
	 */
	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	/**
	 * @return the storePlace
	 */
	public String getStorePlace() {
		return storePlace;
	}

	/**
	 * @param storePlace the storePlace to set
	 */
	public void setStorePlace(String storePlace) {
		this.storePlace = storePlace;
	}

	/**
	 * @return the buyDate
	 */
	public String getBuyDate() {
		// Dates are stored as strings with no format fixed here. Comparing them as strings orders
		// them correctly only when every value uses the same fixed-width, year-first layout.
		return buyDate;
	}

	/**
	 * @param buyDate the buyDate to set
	 */
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	/**
	 * @return the ownTeam
	 */
	public String getOwnTeam() {
		return ownTeam;
	}

	/**
	 * @param ownTeam the ownTeam to set
	 */
	public void setOwnTeam(String ownTeam) {
		this.ownTeam = ownTeam;
	}

	/**
	 * @return the publishDate
	 */
	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * @param publishDate the publishDate to set
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * @return the useYear
	 */
	public String getUseYear() {
		// The service life is text and must be parsed before any calculation.
		return useYear;
	}

	/**
	 * @param useYear the useYear to set
	 */
	public void setUseYear(String useYear) {
		this.useYear = useYear;
	}

	/**
	 * @return the psnName
	 */
	public String getPsnName() {
		return psnName;
	}

	/**
	 * @param psnName the psnName to set
	 */
	public void setPsnName(String psnName) {
		this.psnName = psnName;
	}

	/**
	 * @return the psnTel
	 */
	public String getPsnTel() {
		return psnTel;
	}

	/**
	 * @param psnTel the psnTel to set
	 */
	public void setPsnTel(String psnTel) {
		this.psnTel = psnTel;
	}

	/**
	 * @return the useage
	 */
	public String getUseage() {
		return useage;
	}

	/**
	 * @param useage the useage to set
	 */
	public void setUseage(String useage) {
		this.useage = useage;
	}

	/**
	 * @return the lat
	 */
	public String getLat() {
		// Latitude and longitude are unparsed text that may be null or empty.
		return lat;
	}

	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the lon
	 */
	public String getLon() {
		return lon;
	}

	/**
	 * @param lon the lon to set
	 */
	public void setLon(String lon) {
		this.lon = lon;
	}

	/**
	 * @return the remark1
	 */
	public String getRemark1() {
		return remark1;
	}

	/**
	 * @param remark1 the remark1 to set
	 */
	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	/**
	 * @return the remark2
	 */
	public String getRemark2() {
		return remark2;
	}

	/**
	 * @param remark2 the remark2 to set
	 */
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	/**
	 * @return the remark3
	 */
	public String getRemark3() {
		return remark3;
	}

	/**
	 * @param remark3 the remark3 to set
	 */
	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	
}
