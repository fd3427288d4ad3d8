/*
 * Holds one report record as string properties for the enterprise, its reporting details, staffing
 * counts and contact figures, plus a list of OccdFactorBean entries. Each scalar property is a
 * getter and setter pair that stores and returns the value unchanged, and every field starts null,
 * including the list. The list is held by reference: setList keeps the caller's list object and
 * getList returns that same object, so a change made through either side is seen by both. The
 * class is Serializable with a fixed serialVersionUID.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;
import java.util.List;

public class OccdDiseaseBean implements Serializable{
	
	/**
	 * 职业病危害
	 */
	private static final long serialVersionUID = -8668609313974671362L;
	
	/**
	 * The key text differs from the odUuid field name, because it has an underscore and is all
	 * lower case, so code that looks up the identifier by this key must use the constant and not
	 * the property name.
	 */
	public static final String BUNDLE_UUID = "od_uuid";
	private String odUuid;
	private String entName;
	private String reportType;
	private String reportDate;
	private String prodAdress;
	private String nationEconomic;
	private String legalRepr;
	private String economicType;
	private String entScale;
	private String orgPrincipal;
	private String ohmangeOrg;
	/**
	 * The count-like fields, whose names end in Num or Total, are stored as strings; a caller
	 * doing arithmetic must parse them and handle empty or non-numeric text itself.
	 */
	private String ohmangeNum;
	private String fulltimeManger;
	private String halftimeManger;
	private String workerTotal;
	private String contactTypeNum;
	private String contactodPsnNum;
	private String contactorderNum;
	
	/**
	 * These three single-valued fields sit beside the list below, and nothing in this class keeps
	 * them in step with the list's entries.
	 */
	private String odfactorName;
	private String worklocName;
	private String contactpsnNum;
	
	private String remark1;
	private String remark2;
	private String remark3;
	
	/**
	 * Starts null, so callers iterating getList must check for null first. Because the class is
	 * Serializable, writing an instance also writes this list, which succeeds only if the list
	 * implementation and its OccdFactorBean elements can be serialized too.
	 */
	private List<OccdFactorBean> list;
	
	public String getOdUuid() {
		return odUuid;
	}
	public void setOdUuid(String odUuid) {
		this.odUuid = odUuid;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	public String getProdAdress() {
		return prodAdress;
	}
	public void setProdAdress(String prodAdress) {
		this.prodAdress = prodAdress;
	}
	public String getNationEconomic() {
		return nationEconomic;
	}
	public void setNationEconomic(String nationEconomic) {
		this.nationEconomic = nationEconomic;
	}
	public String getLegalRepr() {
		return legalRepr;
	}
	public void setLegalRepr(String legalRepr) {
		this.legalRepr = legalRepr;
	}
	public String getEconomicType() {
		return economicType;
	}
	public void setEconomicType(String economicType) {
		this.economicType = economicType;
	}
	public String getEntScale() {
		return entScale;
	}
	public void setEntScale(String entScale) {
		this.entScale = entScale;
	}
	public String getOrgPrincipal() {
		return orgPrincipal;
	}
	public void setOrgPrincipal(String orgPrincipal) {
		this.orgPrincipal = orgPrincipal;
	}
	public String getOhmangeOrg() {
		return ohmangeOrg;
	}
	public void setOhmangeOrg(String ohmangeOrg) {
		this.ohmangeOrg = ohmangeOrg;
	}
	public String getOhmangeNum() {
		return ohmangeNum;
	}
	public void setOhmangeNum(String ohmangeNum) {
		this.ohmangeNum = ohmangeNum;
	}
	public String getFulltimeManger() {
		return fulltimeManger;
	}
	public void setFulltimeManger(String fulltimeManger) {
		this.fulltimeManger = fulltimeManger;
	}
	public String getHalftimeManger() {
		return halftimeManger;
	}
	public void setHalftimeManger(String halftimeManger) {
		this.halftimeManger = halftimeManger;
	}
	public String getWorkerTotal() {
		return workerTotal;
	}
	public void setWorkerTotal(String workerTotal) {
		this.workerTotal = workerTotal;
	}
	public String getContactTypeNum() {
		return contactTypeNum;
	}
	public void setContactTypeNum(String contactTypeNum) {
		this.contactTypeNum = contactTypeNum;
	}
	public String getContactodPsnNum() {
		return contactodPsnNum;
	}
	public void setContactodPsnNum(String contactodPsnNum) {
		this.contactodPsnNum = contactodPsnNum;
	}
	public String getWorklocName() {
		return worklocName;
	}
	public void setWorklocName(String worklocName) {
		this.worklocName = worklocName;
	}
	public String getContactpsnNum() {
		return contactpsnNum;
	}
	public void setContactpsnNum(String contactpsnNum) {
		this.contactpsnNum = contactpsnNum;
	}
	
	
	/**
	 * Returns the stored reference itself, not a copy, and returns null if setList was never
	 * called.
	 */
	public List<OccdFactorBean> getList() {
		return list;
	}
	public void setList(List<OccdFactorBean> list) {
		this.list = list;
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
	public String getContactorderNum() {
		return contactorderNum;
	}
	public void setContactorderNum(String contactorderNum) {
		this.contactorderNum = contactorderNum;
	}
	public String getOdfactorName() {
		return odfactorName;
	}
	public void setOdfactorName(String odfactorName) {
		this.odfactorName = odfactorName;
	}
	
}
