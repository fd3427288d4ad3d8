/*
 * Describes one rescue team for display and mapping: its identity and classification, owning
 * company and contacts, headcounts and vehicles, equipment and specialties, and two sets of
 * coordinates. Every value is a string, counts and coordinates included, so nothing is parsed or
 * range-checked here and an unset field reads back as null. The getters and setters only store and
 * return values; the class has no other logic.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 救援队伍_实体类
 */
public class TeamBean implements Serializable {

	/**
	 * Explicit serial version: a serialized team written with a different value is rejected on
	 * reading, so change it only together with an incompatible change to the fields.
	 */
	private static final long serialVersionUID = 351189352801145158L;

	/** 队伍ID */
	private String teamId;
	/** 队伍名称 */
	private String teamName;
	/** 队伍类型 */
	private String teamTypeName;
	/** 队伍级别 */
	private String teamLevelName;
	/** 队伍等级 */
	private String teamLevelName2;
	/** 资质 */
	private String teamAptName;
	/** 所属单位 */
	private String companyName;
	/** 地址 */
	private String address;
	/** 负责人 */
	private String legalName;
	/** 负责人电话 */
	private String legalTel;
	/** 值班电话 */
	private String accTel;
	/** 总人数 */
	private String totalCount;
	/** 战斗人数 */
	private String warCount;
	/** 保障人数 */
	private String supportCount;
	/** 车辆数 */
	private String carCount;
	/** 主要装备 */
	private String equepment;
	/** 特长 */
	private String special;
	/** 擅长处置事故类型 */
	private String goodDealAccTypeName;
	/** 行业 */
	private String jobTypeName;
	/** 经度 */
	private String lon;
	/** 纬度 */
	private String lat;
	/** 地图经度 */
	private String longitude;
	/** 地图纬度 */
	private String latitude;

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamTypeName() {
		return teamTypeName;
	}

	public void setTeamTypeName(String teamTypeName) {
		this.teamTypeName = teamTypeName;
	}

	public String getTeamLevelName() {
		return teamLevelName;
	}

	public void setTeamLevelName(String teamLevelName) {
		this.teamLevelName = teamLevelName;
	}

	/**
	 * teamLevelName2 is a value separate from teamLevelName; setting one never touches the other.
	 */
	public String getTeamLevelName2() {
		return teamLevelName2;
	}

	public void setTeamLevelName2(String teamLevelName2) {
		this.teamLevelName2 = teamLevelName2;
	}

	public String getTeamAptName() {
		return teamAptName;
	}

	public void setTeamAptName(String teamAptName) {
		this.teamAptName = teamAptName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public String getLegalTel() {
		return legalTel;
	}

	public void setLegalTel(String legalTel) {
		this.legalTel = legalTel;
	}

	public String getAccTel() {
		return accTel;
	}

	public void setAccTel(String accTel) {
		this.accTel = accTel;
	}

	/**
	 * Counts come back as text, for example "35" rather than 35, so a caller doing arithmetic must
	 * parse the value and handle an empty or non-numeric string.
	 */
	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getWarCount() {
		return warCount;
	}

	public void setWarCount(String warCount) {
		this.warCount = warCount;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getCarCount() {
		return carCount;
	}

	public void setCarCount(String carCount) {
		this.carCount = carCount;
	}

	/**
	 * The accessor pair follows the field's spelling, so any name-based mapping, such as bean
	 * reflection or JSON binding, sees the property as equepment.
	 */
	public String getEquepment() {
		return equepment;
	}

	public void setEquepment(String equepment) {
		this.equepment = equepment;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getGoodDealAccTypeName() {
		return goodDealAccTypeName;
	}

	public void setGoodDealAccTypeName(String goodDealAccTypeName) {
		this.goodDealAccTypeName = goodDealAccTypeName;
	}

	public String getJobTypeName() {
		return jobTypeName;
	}

	public void setJobTypeName(String jobTypeName) {
		this.jobTypeName = jobTypeName;
	}

	/**
	 * lon/lat and longitude/latitude are two independent coordinate pairs, and setting one pair
	 * never updates the other, so code that reads one pair gets null if only the other pair was
	 * set.
	 */
	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Map coordinates are kept as text; using them on a map needs them parsed to numbers, and an
	 * empty string will not parse.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
