/*
 * Describes one enterprise training session: its id, name, type, start and end dates, instructors,
 * number of participants, assessment method and description. Every field is a string and the
 * setters perform no checks, so nothing here compares the two dates or checks the participant
 * count.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 企业培训: one training of an enterprise. startTime and endTime are yyyyMMdd.
 */
public class EntTrainBean implements Serializable {

	private static final long serialVersionUID = 1630937007963127570L;
	private String trainUuid;
	private String trainName;
	private String typeName;
	/**
	 * Because both dates are eight-digit yyyyMMdd text, comparing them with String.compareTo gives
	 * date order. A null value or one of a different length breaks that ordering.
	 */
	private String startTime;
	private String endTime;
	private String teaches;
	/**
	 * The participant count is text, so totals need Integer.parseInt on each value, and null must
	 * be skipped first.
	 */
	private String joinCount;
	private String checkWay;
	private String trainDesc;

	public String getTrainUuid() {
		return trainUuid;
	}

	public void setTrainUuid(String trainUuid) {
		this.trainUuid = trainUuid;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTeaches() {
		return teaches;
	}

	public void setTeaches(String teaches) {
		this.teaches = teaches;
	}

	public String getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}

	public String getCheckWay() {
		return checkWay;
	}

	public void setCheckWay(String checkWay) {
		this.checkWay = checkWay;
	}

	public String getTrainDesc() {
		return trainDesc;
	}

	public void setTrainDesc(String trainDesc) {
		this.trainDesc = trainDesc;
	}

}
