package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业信息实体类
 * 
 */
public class EnterpriseBean implements Serializable{
	/**
	 * These bundle keys must be the same constant on both the sending and the receiving side.
	 * Changing a string value means entries written under the old string are no longer found.
	 */
	public static final String BUNDLE_BEAN="bundle_entbean";
	public static final String BUNDLE_POS="bundle_pos";
	public static final String BUNDLE_UUID="bundle_entuuid";
	public static final String BUNDLE_LIST="bundle_list";
	public static final String BUNDLE_LAT="bundle_lat";
	public static final String BUNDLE_ENTNAME="bundle_entname";
	public static final String BUNDLE_LON="bundle_lon";
	public static final String BUNDLE_TYPE="bundle_type";
	public static final String BUNDLE_INDUSTRY_TYPE="ent_industry_type";
	/**
	 * Fixed so that serialized copies stay readable after the class changes. Altering it makes
	 * previously serialized data fail with InvalidClassException. Adding fields keeps
	 * compatibility; removing or retyping them may not.
	 */
	private static final long serialVersionUID = 4489715782880637831L;
	/**企业uuid。*/
	private String entUuid;
	/**企业名称。*/
	private String entName;
	/**注册地址。*/
	private String regAddress;
	/**行业类型代码。*/
	private String busiTypeCode;
	/**行业类型名称。*/
	private String busiTypeName;
	/**所属区域id。*/
	private String busiDistId;
	/**所属区域名称。*/
	private String busiDistName;
	/**法定代表人姓名。*/
	private String legalPsnName;
	/**法定代表人电话。*/
	private String legalPsnTel;
	/**企业负责人姓名。*/
	private String leadPsnName;
	/**企业负责人电话。*/
	private String leadPsnTel;
	/**企业规模代码。*/
	private String scaleCode;
	/**企业规模名称。*/
	private String scaleName;
	/**安全监管等级代码。*/
	private String supLevelCode;
	/**安全监管等级名称。*/
	private String supLevelName;
	/**人力资源情况代码。*/
	private String manmsituCode;
	/**人力资源情况名称。*/
	private String manmsituName;
	/**生产地址。*/
	private String proAddress;
	/**企业经度。*/
	private String longitude;
	/**企业纬度。*/
	private String latitude;
	/** 注册编码 */
	private String registerNo;
	/** 注册类型代码 */
	private String regTypeCode;
	/** 注册类型名称 */
	private String regTypeName;
	/** 安全生产标准化等级代码 */
	private String supGradeCode;
	/** 安全生产标准化等级名称 */
	private String supGradeName;
	/** 安全负责人 */
	private String safetyDirector;
	/** 安全负责人电话 */
	private String safetyDirectorMphone;
	/** 扩展字段1。*/
	private String remark1;
	/** 扩展字段2。*/
	private String remark2;
	/** 扩展字段3。*/
	private String remark3;
	
	/** 用户和该企业之间的距离 */
	private Double distace;
	/**
	 * @return the entUuid
	 */
	public String getEntUuid() {
		// The class overrides neither equals nor hashCode. Two beans with the same entUuid
		// therefore stay distinct in sets and maps, and lookups must compare entUuid explicitly.
		return entUuid;
	}


	/**
	 * @param entUuid the entUuid to set
	 */
	public void setEntUuid(String entUuid) {
		this.entUuid = entUuid;
	}


	/**
	 * @return the entName
	 */
	public String getEntName() {
		return entName;
	}


	/**
	 * @param entName the entName to set
	 */
	public void setEntName(String entName) {
		this.entName = entName;
	}


	/**
	 * @return the regAddress
	 */
	public String getRegAddress() {
		return regAddress;
	}


	/**
	 * @param regAddress the regAddress to set
	 */
	public void setRegAddress(String regAddress) {
		this.regAddress = regAddress;
	}


	/**
	 * @return the busiTypeCode
	 */
	public String getBusiTypeCode() {
		return busiTypeCode;
	}


	/**
	 * @param busiTypeCode the busiTypeCode to set
	 */
	public void setBusiTypeCode(String busiTypeCode) {
		// The code and name fields are set independently. Nothing here keeps busiTypeName in step
		// with busiTypeCode, and the same holds for every other code/name pair in this class.
		this.busiTypeCode = busiTypeCode;
	}


	/**
	 * @return the busiTypeName
	 */
	public String getBusiTypeName() {
		return busiTypeName;
	}


	/**
	 * @param busiTypeName the busiTypeName to set
	 */
	public void setBusiTypeName(String busiTypeName) {
		this.busiTypeName = busiTypeName;
	}


	/**
	 * @return the busiDistId
	 */
	public String getBusiDistId() {
		return busiDistId;
	}


	/**
	 * @param busiDistId the busiDistId to set
	 */
	public void setBusiDistId(String busiDistId) {
		this.busiDistId = busiDistId;
	}


	/**
	 * @return the busiDistName
	 */
	public String getBusiDistName() {
		return busiDistName;
	}


	/**
	 * @param busiDistName the busiDistName to set
	 */
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}


	/**
	 * @return the legalPsnName
	 */
	public String getLegalPsnName() {
		return legalPsnName;
	}


	/**
	 * @param legalPsnName the legalPsnName to set
	 */
	public void setLegalPsnName(String legalPsnName) {
		this.legalPsnName = legalPsnName;
	}


	/**
	 * @return the legalPsnTel
	 */
	public String getLegalPsnTel() {
		return legalPsnTel;
	}


	/**
	 * @param legalPsnTel the legalPsnTel to set
	 */
	public void setLegalPsnTel(String legalPsnTel) {
		this.legalPsnTel = legalPsnTel;
	}


	/**
	 * @return the leadPsnName
	 */
	public String getLeadPsnName() {
		return leadPsnName;
	}


	/**
	 * @param leadPsnName the leadPsnName to set
	 */
	public void setLeadPsnName(String leadPsnName) {
		this.leadPsnName = leadPsnName;
	}


	/**
	 * @return the leadPsnTel
	 */
	public String getLeadPsnTel() {
		return leadPsnTel;
	}


	/**
	 * @param leadPsnTel the leadPsnTel to set
	 */
	public void setLeadPsnTel(String leadPsnTel) {
		this.leadPsnTel = leadPsnTel;
	}


	/**
	 * @return the scaleCode
	 */
	public String getScaleCode() {
		return scaleCode;
	}


	/**
	 * @param scaleCode the scaleCode to set
	 */
	public void setScaleCode(String scaleCode) {
		this.scaleCode = scaleCode;
	}


	/**
	 * @return the scaleName
	 */
	public String getScaleName() {
		return scaleName;
	}


	/**
	 * @param scaleName the scaleName to set
	 */
	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}


	/**
	 * @return the supLevelCode
	 */
	public String getSupLevelCode() {
		return supLevelCode;
	}


	/**
	 * @param supLevelCode the supLevelCode to set
	 */
	public void setSupLevelCode(String supLevelCode) {
		this.supLevelCode = supLevelCode;
	}


	/**
	 * @return the supLevelName
	 */
	public String getSupLevelName() {
		return supLevelName;
	}


	/**
	 * @param supLevelName the supLevelName to set
	 */
	public void setSupLevelName(String supLevelName) {
		this.supLevelName = supLevelName;
	}


	/**
	 * @return the manmsituCode
	 */
	public String getManmsituCode() {
		return manmsituCode;
	}


	/**
	 * @param manmsituCode the manmsituCode to set
	 */
	public void setManmsituCode(String manmsituCode) {
		this.manmsituCode = manmsituCode;
	}


	/**
	 * @return the manmsituName
	 */
	public String getManmsituName() {
		return manmsituName;
	}


	/**
	 * @param manmsituName the manmsituName to set
	 */
	public void setManmsituName(String manmsituName) {
		this.manmsituName = manmsituName;
	}


	/**
	 * @return the proAddress
	 */
	public String getProAddress() {
		return proAddress;
	}


	/**
	 * @param proAddress the proAddress to set
	 */
	public void setProAddress(String proAddress) {
		this.proAddress = proAddress;
	}


	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		// Longitude is held as text and is never validated here. Any numeric use must parse it and
		// handle null, empty or non-numeric content.
		return longitude;
	}


	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		// Latitude follows the same rule as longitude: it is unparsed text that may be null or
		// empty.
		return latitude;
	}


	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	/**
	 * Registration type code and name are separate fields with no link enforced between them.
	 */
	public String getRegTypeCode() {
		return regTypeCode;
	}


	public void setRegTypeCode(String regTypeCode) {
		this.regTypeCode = regTypeCode;
	}


	public String getRegTypeName() {
		return regTypeName;
	}


	public void setRegTypeName(String regTypeName) {
		this.regTypeName = regTypeName;
	}


	public String getRegisterNo() {
		return registerNo;
	}


	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}


	public String getSupGradeCode() {
		return supGradeCode;
	}


	public void setSupGradeCode(String supGradeCode) {
		this.supGradeCode = supGradeCode;
	}


	public String getSupGradeName() {
		return supGradeName;
	}


	public void setSupGradeName(String supGradeName) {
		this.supGradeName = supGradeName;
	}


	public String getSafetyDirector() {
		return safetyDirector;
	}


	public void setSafetyDirector(String safetyDirector) {
		this.safetyDirector = safetyDirector;
	}


	public String getSafetyDirectorMphone() {
		return safetyDirectorMphone;
	}


	public void setSafetyDirectorMphone(String safetyDirectorMphone) {
		this.safetyDirectorMphone = safetyDirectorMphone;
	}


	/**
	 * This is the only boxed numeric field. It stays null until set, and unboxing it to a double
	 * while it is null throws NullPointerException. This class never derives it from latitude and
	 * longitude.
	 */
	public Double getDistace() {
		return distace;
	}


	/**
	 * Null is accepted and leaves the distance unknown. Sorting or comparing by distance must
	 * place or skip null entries deliberately.
	 */
	public void setDistace(Double distace) {
		this.distace = distace;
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
