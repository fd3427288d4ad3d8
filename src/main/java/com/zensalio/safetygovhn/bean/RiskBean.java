/*
 * Holds the text fields of one risk entry as a serializable, mutable bean, together with two
 * public key constants. Each field's getter and setter store and return the value unchanged, with
 * null until set and no check on content. Static constants are not part of serialized state, so
 * only the instance fields travel with a serialized copy.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class RiskBean implements Serializable {
    /**
     * A compile-time constant inlined into the classes that reference it, so a changed value
     * reaches them only when they are recompiled.
     */
    public final static String BUNDLE_UUID="risk_uuid";
    /**
     * Its value differs from BUNDLE_UUID, so entries stored under the two keys in one map stay
     * separate.
     */
    public final static String BUNDLE_TYPE="risk_type";
    /**
     * Deserialization rejects streams carrying a different value, so altering it breaks loading of
     * older serialized copies.
     */
    private static final long serialVersionUID = 6334331030174206395L;
    private String riskUuid;
    private String riskName;
    /**
     * riskLevel, riskType and ctrlLevel are free text with no enumeration or range enforced, so
     * any string, including null, is accepted.
     */
    private String riskLevel;
    private String entName;
    private String workillType;
    private String accidentType;
    private String riskLocation;
    private String riskNo;
    private String riskType;
    private String ctrlLevel;
    private String ctrlMeasure;
    private String emerMeasure;
    private String remark1;
    private String remark2;
    private String remark3;

    private String dangercName;//危险源名称

    /**
     * Declared after the remark fields; default serialization matches fields by name, so
     * declaration order can change freely but renaming cannot.
     */
    private String riskObjectName;
    private String riskUnitName;

    public String getRiskUuid() {
        return riskUuid;
    }

    public void setRiskUuid(String riskUuid) {
        this.riskUuid = riskUuid;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getWorkillType() {
        return workillType;
    }

    public void setWorkillType(String workillType) {
        this.workillType = workillType;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    public String getRiskLocation() {
        return riskLocation;
    }

    public void setRiskLocation(String riskLocation) {
        this.riskLocation = riskLocation;
    }

    public String getRiskNo() {
        return riskNo;
    }

    public void setRiskNo(String riskNo) {
        this.riskNo = riskNo;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getCtrlLevel() {
        return ctrlLevel;
    }

    public void setCtrlLevel(String ctrlLevel) {
        this.ctrlLevel = ctrlLevel;
    }

    public String getCtrlMeasure() {
        return ctrlMeasure;
    }

    public void setCtrlMeasure(String ctrlMeasure) {
        this.ctrlMeasure = ctrlMeasure;
    }

    public String getEmerMeasure() {
        return emerMeasure;
    }

    public void setEmerMeasure(String emerMeasure) {
        this.emerMeasure = emerMeasure;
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

    public String getRiskObjectName() {
        return riskObjectName;
    }

    public void setRiskObjectName(String riskObjectName) {
        this.riskObjectName = riskObjectName;
    }

    public String getRiskUnitName() {
        return riskUnitName;
    }

    public void setRiskUnitName(String riskUnitName) {
        this.riskUnitName = riskUnitName;
    }

    public String getDangercName() {
        return dangercName;
    }

    /**
     * Accessor names follow the field spelling exactly, so renaming the field means renaming both
     * methods with it.
     */
    public void setDangercName(String dangercName) {
        this.dangercName = dangercName;
    }
}
