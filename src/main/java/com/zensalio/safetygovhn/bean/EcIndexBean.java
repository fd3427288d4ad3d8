/*
 * Carries the four emergency-incident home-page counters together, each as text that must be
 * parsed before any arithmetic.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 突发事件首页统计：待处理、待结案、今日报送、督办数量（文本）。
 */
public class EcIndexBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A missing counter stays null rather than "0", so display code has to handle null explicitly.
	 */
	private String unDealNum;
	private String clCaseNum;
	private String tdSendNum;
	private String svSendNum;

	public String getUnDealNum() {
		return unDealNum;
	}

	public void setUnDealNum(String unDealNum) {
		this.unDealNum = unDealNum;
	}

	public String getClCaseNum() {
		return clCaseNum;
	}

	public void setClCaseNum(String clCaseNum) {
		this.clCaseNum = clCaseNum;
	}

	public String getTdSendNum() {
		return tdSendNum;
	}

	public void setTdSendNum(String tdSendNum) {
		this.tdSendNum = tdSendNum;
	}

	public String getSvSendNum() {
		return svSendNum;
	}

	public void setSvSendNum(String svSendNum) {
		this.svSendNum = svSendNum;
	}

}
