/*
 * Holds one license record, its owning entity identifiers and three count fields in a serializable
 * bean of Strings with pass-through getters and setters. No field is derived from another. Start
 * and end dates, the file name and id strings, and the counts are each set separately and never
 * checked against one another. The single public constant is static, so it is not serialized.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StandLicenseBean implements Serializable {
    /**
     * Any long, including a negative one, is a valid version tag; changing it makes earlier
     * serialized copies fail to load.
     */
    private static final long serialVersionUID = -3322163925353379321L;
    /**
     * Its value equals the name of the slUuid field, but nothing links the two. Renaming the field
     * leaves this constant as it is, and callers hold an inlined copy of the value until they are
     * recompiled.
     */
    public final static String BUNDLE_SLUUID = "slUuid";
    private String licenseNo;
    /**
     * Start and end of the limit period are separate unchecked strings, so an end before the start
     * is accepted.
     */
    private String limitDateS;
    private String limitDateE;
    private String slUuid;
    private String entUuid;
    private String entName;
    private String leadPsnName;
    private String legalPsnName;
    private String busiDistName;
    private String proAddress;
    private String enTypeName;
    private String publishDate;
    private String publishDeptName;
    private String standLevelName;
    /**
     * fileNames and fileIds are single strings set independently, so nothing here keeps them
     * consistent with each other.
     */
    private String fileNames;
    private String fileIds;
    private String remark1;
    private String remark2;
    private String remark3;
    private String busiDistId;
    /**
     * dealNUm and closeNum are never compared with allNum, so either may exceed it; all three are
     * text and may be null.
     */
    private String allNum;
    private String dealNUm;
    private String closeNum;
    private String busiLevelCode;

    public String getSlUuid() {
        return slUuid;
    }

    public void setSlUuid(String slUuid) {
        this.slUuid = slUuid;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLimitDateS() {
        return limitDateS;
    }

    public void setLimitDateS(String limitDateS) {
        this.limitDateS = limitDateS;
    }

    public String getLimitDateE() {
        return limitDateE;
    }

    public void setLimitDateE(String limitDateE) {
        this.limitDateE = limitDateE;
    }

    public String getEntUuid() {
        return entUuid;
    }

    public void setEntUuid(String entUuid) {
        this.entUuid = entUuid;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getLeadPsnName() {
        return leadPsnName;
    }

    public void setLeadPsnName(String leadPsnName) {
        this.leadPsnName = leadPsnName;
    }

    public String getLegalPsnName() {
        return legalPsnName;
    }

    public void setLegalPsnName(String legalPsnName) {
        this.legalPsnName = legalPsnName;
    }

    public String getBusiDistName() {
        return busiDistName;
    }

    public void setBusiDistName(String busiDistName) {
        this.busiDistName = busiDistName;
    }

    public String getProAddress() {
        return proAddress;
    }

    public void setProAddress(String proAddress) {
        this.proAddress = proAddress;
    }

    public String getEnTypeName() {
        return enTypeName;
    }

    public void setEnTypeName(String enTypeName) {
        this.enTypeName = enTypeName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDeptName() {
        return publishDeptName;
    }

    public void setPublishDeptName(String publishDeptName) {
        this.publishDeptName = publishDeptName;
    }

    public String getStandLevelName() {
        return standLevelName;
    }

    public void setStandLevelName(String standLevelName) {
        this.standLevelName = standLevelName;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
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

    public String getBusiDistId() {
        return busiDistId;
    }

    public void setBusiDistId(String busiDistId) {
        this.busiDistId = busiDistId;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    /**
     * JavaBeans introspection derives the property name dealNUm from this getter, which matches
     * the field's spelling exactly.
     */
    public String getDealNUm() {
        return dealNUm;
    }

    public void setDealNUm(String dealNUm) {
        this.dealNUm = dealNUm;
    }

    public String getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(String closeNum) {
        this.closeNum = closeNum;
    }

    public String getBusiLevelCode() {
        return busiLevelCode;
    }

    /**
     * Stores the code unchanged, with no check against any known set of values.
     */
    public void setBusiLevelCode(String busiLevelCode) {
        this.busiLevelCode = busiLevelCode;
    }
}
