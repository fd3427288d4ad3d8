/*
 * Holds one emergency-event record as a flat set of String fields. Each field has a getter and
 * setter pair that stores or returns the reference as given, with no validation, conversion or
 * defaulting. Every field therefore starts as null and stays null until its setter runs. Counts,
 * codes, coordinates and times are all kept as text, so any parsing happens outside this class.
 * The class is Serializable and every instance field is a String, so an instance serializes whole;
 * the static BUNDLE_ key constants belong to the class and are not part of that state.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * @Description: 突发事件信息实体类
 */
public class EcInfoBean implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6154803235603758410L;

	/**
	 * Public key strings shared as constants, so code that stores values and code that reads them
	 * use the same text. Being static, they never travel with a serialized instance.
	 */
	public static final String BUNDLE_UUID = "ecuuid";
	public static final String BUNDLE_XBUUID = "ecxbuuid";
	public static final String BUNDLE_BEAN = "ecbean";
	public static final String BUNDLE_TITLE = "title";
	public static final String BUNDLE_DEALRESULTCODE = "dealresultcode";
	/**
	 * Key text does not always follow the field name: this key is ecTitle while the field is
	 * ecTtile. Look keys up here rather than deriving them from field names.
	 */
	public static final String BUNDLE_ECTITLE = "ecTitle";
	public static final String BUNDLE_FLOWSTAUSCODE = "flowStausCode";
	public static final String BUNDLE_ECLEVEL = "ecLevel";
	public static final String BUNDLE_ECTYPE = "ecType";
	/**
	 * Unlike most keys here, the coordinate keys and the list key carry a bundle_ prefix in their
	 * text.
	 */
	public static final String BUNDLE_LON = "bundle_lon";
	public static final String BUNDLE_LAT = "bundle_lat";
	public static final String BUNDLE_SENTIMES = "senTimeS";
	public static final String BUNDLE_SENTIMEE = "senTimeE";
	public static final String BUNDLE_SENDDISTRICTID = "sendDistrictId";
	public static final String BUNDLE_ISCB = "iscb";
	public static final String BUNDLE_ISHX = "ishx";
	public static final String BUNDLE_LIST = "bundle_list";


	/**
	 * The two identifiers carry no uniqueness or non-null rule here. A new instance has both as
	 * null until they are set.
	 */
	private String ecUuid;
	private String ecXbUuid;
	// 事件标题
	private String ecTtile;
	// 上报时间
	private String senTime;
	// 承办单位
	private String sendDeptName;
	// 事件办理状态
	private String flowStausName;
	// 事件办理状态编码
	private String flowStausCode;
	// 事件发生时间
	private String occurTime;
	// 事件等级编码
	private String ecLevelCode;
	// 事件等级
	private String ecLevelName;
	// 事件发生地点
	private String occurLocus;
	// 是否延期
	private String isDelay;
	// 事件类别
	private String ecTypeName;
	// 事件类别编码
	private String ecTypeCode;
	// 是否为内部企业
	private String isInnerEnt;
	// 发生企业名称
	private String occurEntName;
	// 行政区域
	private String occurDistrictName;
	// 行政区域编码
	private String occurDistrictId;
	// 事件死亡人数
	private String dethsNum;
	// 事件受伤人数
	private String injuredNum;
	// 受伤人数
	private String seInjuredNum;
	// 事件详细描述
	private String ecDesc;
	// 发生企业ID
	private String occurEntId;
	// 是否需要上报省部级
	private String isSendProv;
	// 经度
	private String longitude;
	// 纬度
	private String latitude;
	/**
	 * Cause of the event, stored like every other field here with no length or content check.
	 */
	private String occurCause;
	// 可能的影响范围
	private String affectScope;
	// 应急救援资源
	private String rescue;
	/**
	 * General remark, kept apart from the numbered remark1 to remark3 fields below.
	 */
	private String remark;
	// 图片ids
	private String imgUuids;
	// 处置与结果备注
	private String remark1;
	// 核查信息备注
	private String remark2;
	// 核查信息备注
	private String remark3;
	// 恢复情况
	private String hxPsn;
	/**
	 * Time and description that go with hxPsn. The time is a String, so no date format is checked
	 * when it is set.
	 */
	private String hxTime;
	private String hxDesc;
	// 应急救援情况
	private String jaPsn;
	/**
	 * Same Psn, Time, Desc layout as the hx group above, again all plain strings.
	 */
	private String jaTime;
	private String jaDesc;
	// 事件来源是否为传播
	private String isCb;
	/**
	 * The business district id and name are set independently. Nothing keeps them consistent with
	 * each other or with the occurDistrictId and occurDistrictName pair.
	 */
	private String busiDistId;
	private String busiDistName;

	public String getEcUuid() {
		return ecUuid;
	}

	/**
	 * Overwrites without a null check, so passing null clears the value.
	 */
	public void setEcUuid(String ecUuid) {
		this.ecUuid = ecUuid;
	}

	public String getEcXbUuid() {
		return ecXbUuid;
	}

	public void setEcXbUuid(String ecXbUuid) {
		this.ecXbUuid = ecXbUuid;
	}

	public String getEcTtile() {
		return ecTtile;
	}

	public void setEcTtile(String ecTtile) {
		this.ecTtile = ecTtile;
	}

	public String getSenTime() {
		return senTime;
	}

	public void setSenTime(String senTime) {
		this.senTime = senTime;
	}

	public String getSendDeptName() {
		return sendDeptName;
	}

	public void setSendDeptName(String sendDeptName) {
		this.sendDeptName = sendDeptName;
	}

	public String getFlowStausName() {
		return flowStausName;
	}

	public void setFlowStausName(String flowStausName) {
		this.flowStausName = flowStausName;
	}

	public String getFlowStausCode() {
		return flowStausCode;
	}

	public void setFlowStausCode(String flowStausCode) {
		this.flowStausCode = flowStausCode;
	}

	public String getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}

	public String getEcLevelName() {
		return ecLevelName;
	}

	public void setEcLevelName(String ecLevelName) {
		this.ecLevelName = ecLevelName;
	}

	public String getEcLevelCode() {
		return ecLevelCode;
	}

	public void setEcLevelCode(String ecLevelCode) {
		this.ecLevelCode = ecLevelCode;
	}

	public String getOccurLocus() {
		return occurLocus;
	}

	public void setOccurLocus(String occurLocus) {
		this.occurLocus = occurLocus;
	}

	public String getIsDelay() {
		return isDelay;
	}

	public void setIsDelay(String isDelay) {
		this.isDelay = isDelay;
	}

	public String getEcTypeName() {
		return ecTypeName;
	}

	public void setEcTypeName(String ecTypeName) {
		this.ecTypeName = ecTypeName;
	}

	public String getEcTypeCode() {
		return ecTypeCode;
	}

	public void setEcTypeCode(String ecTypeCode) {
		this.ecTypeCode = ecTypeCode;
	}

	public String getIsInnerEnt() {
		return isInnerEnt;
	}

	public void setIsInnerEnt(String isInnerEnt) {
		this.isInnerEnt = isInnerEnt;
	}

	public String getOccurEntName() {
		return occurEntName;
	}

	public void setOccurEntName(String occurEntName) {
		this.occurEntName = occurEntName;
	}

	public String getOccurDistrictName() {
		return occurDistrictName;
	}

	public void setOccurDistrictName(String occurDistrictName) {
		this.occurDistrictName = occurDistrictName;
	}

	public String getOccurDistrictId() {
		return occurDistrictId;
	}

	public void setOccurDistrictId(String occurDistrictId) {
		this.occurDistrictId = occurDistrictId;
	}

	/**
	 * Returns the count as stored text, so arithmetic needs a parse first, e.g. "2" to 2.
	 */
	public String getDethsNum() {
		return dethsNum;
	}

	public void setDethsNum(String dethsNum) {
		this.dethsNum = dethsNum;
	}

	public String getInjuredNum() {
		return injuredNum;
	}

	public void setInjuredNum(String injuredNum) {
		this.injuredNum = injuredNum;
	}

	public String getSeInjuredNum() {
		return seInjuredNum;
	}

	public void setSeInjuredNum(String seInjuredNum) {
		this.seInjuredNum = seInjuredNum;
	}

	public String getEcDesc() {
		return ecDesc;
	}

	public void setEcDesc(String ecDesc) {
		this.ecDesc = ecDesc;
	}

	public String getIsSendProv() {
		return isSendProv;
	}

	public void setIsSendProv(String isSendProv) {
		this.isSendProv = isSendProv;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Accepts any string; no numeric parsing or range check on the coordinate happens here.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getOccurCause() {
		return occurCause;
	}

	public void setOccurCause(String occurCause) {
		this.occurCause = occurCause;
	}

	public String getAffectScope() {
		return affectScope;
	}

	public void setAffectScope(String affectScope) {
		this.affectScope = affectScope;
	}

	public String getRescue() {
		return rescue;
	}

	public void setRescue(String rescue) {
		this.rescue = rescue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImgUuids() {
		return imgUuids;
	}

	/**
	 * All image ids sit in a single String; this setter neither splits nor checks them.
	 */
	public void setImgUuids(String imgUuids) {
		this.imgUuids = imgUuids;
	}

	public String getOccurEntId() {
		return occurEntId;
	}

	public void setOccurEntId(String occurEntId) {
		this.occurEntId = occurEntId;
	}

	public String getIsCb() {
		return isCb;
	}

	/**
	 * isCb is a String, not a boolean, so the setter accepts any value rather than just two
	 * states.
	 */
	public void setIsCb(String isCb) {
		this.isCb = isCb;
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

	public String getHxPsn() {
		return hxPsn;
	}

	public void setHxPsn(String hxPsn) {
		this.hxPsn = hxPsn;
	}

	public String getHxTime() {
		return hxTime;
	}

	public void setHxTime(String hxTime) {
		this.hxTime = hxTime;
	}

	public String getHxDesc() {
		return hxDesc;
	}

	public void setHxDesc(String hxDesc) {
		this.hxDesc = hxDesc;
	}

	public String getJaPsn() {
		return jaPsn;
	}

	public void setJaPsn(String jaPsn) {
		this.jaPsn = jaPsn;
	}

	public String getJaTime() {
		return jaTime;
	}

	public void setJaTime(String jaTime) {
		this.jaTime = jaTime;
	}

	public String getJaDesc() {
		return jaDesc;
	}

	public void setJaDesc(String jaDesc) {
		this.jaDesc = jaDesc;
	}

	public String getBusiDistId() {
		return busiDistId;
	}

	public void setBusiDistId(String busiDistId) {
		this.busiDistId = busiDistId;
	}

	public String getBusiDistName() {
		return busiDistName;
	}

	/**
	 * Last accessor pair. Nothing here is generated, so adding a field means writing its own
	 * getter and setter.
	 */
	public void setBusiDistName(String busiDistName) {
		this.busiDistName = busiDistName;
	}
}
