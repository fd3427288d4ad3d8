/*
 * Represents one certificate record as a serializable bean of ten String fields, with matching
 * getters and setters that store and return values untouched. Dates are plain text, so nothing
 * here parses them, compares issue with expiration, or rejects a malformed or null value.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StandBean implements Serializable {

    /**
     * Deserialization compares this tag against the stream and fails on a mismatch, so keep it if
     * stored copies must still load.
     */
    private static final long serialVersionUID = 4489715782880637831L;
    private  String standId;
    private  String wssCertificateCode;
    private  String stdIndustry;
    private  String wssLevel;
    /**
     * Both date fields are unvalidated strings, so an expiration earlier than the issue date is
     * stored as given.
     */
    private  String issueCertificatesDate;
    private  String expirationDate;
    private  String standSafetyName;
    private  String remark1;
    private  String remark2;
    private  String remark3;

    public String getStandId() {
        return standId;
    }

    public void setStandId(String standId) {
        this.standId = standId;
    }

    public String getWssCertificateCode() {
        return wssCertificateCode;
    }

    public void setWssCertificateCode(String wssCertificateCode) {
        this.wssCertificateCode = wssCertificateCode;
    }

    public String getStdIndustry() {
        return stdIndustry;
    }

    public void setStdIndustry(String stdIndustry) {
        this.stdIndustry = stdIndustry;
    }

    public String getWssLevel() {
        return wssLevel;
    }

    public void setWssLevel(String wssLevel) {
        this.wssLevel = wssLevel;
    }

    public String getIssueCertificatesDate() {
        return issueCertificatesDate;
    }

    public void setIssueCertificatesDate(String issueCertificatesDate) {
        this.issueCertificatesDate = issueCertificatesDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getStandSafetyName() {
        return standSafetyName;
    }

    public void setStandSafetyName(String standSafetyName) {
        this.standSafetyName = standSafetyName;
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

    /**
     * Like every setter here, it stores null or empty input unchanged.
     */
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
}
