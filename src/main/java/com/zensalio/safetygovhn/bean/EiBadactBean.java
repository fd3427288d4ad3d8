/*
 * Carries one record of an enterprise's administrative bad-conduct entry for work safety: company
 * registration details, the act and its handling, the publication period, file references and four
 * remark slots. Every field is a String, set and read through plain accessors that neither
 * validate nor convert, so dates, counts and codes stay as text. Only the instance fields form
 * serialized state; the single key constant is static.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * @Description: 安全生产行政不良行为信息Bean
 */
public class EiBadactBean implements Serializable {

    /**
     * The version is 1L, and it must stay the same for previously serialized instances to remain
     * readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only key constant in this class; its text matches the badactId field name.
     */
    public static final String BUNDLE_BADACTID = "badactId";

    // 不良行为记录索引UUID
    private String badactId;
    // 企业工商注册名称
    private String enterpriseName;
    // 不良行为日期
    private String illegalDate;
    // 不良行为来源编码
    private String illegalSrc;
    // 注册地址
    private String regAddress;
    // 信用代码证件类型
    private String certCodeType;
    // 注册号码
    private String registerNo;
    // 法定代表人身份证号
    private String principalIdCard;
    // 法定代表人
    private String principal;
    // 注册机关名称
    private String registDeptName;
    // 注册日期
    private String registDate;
    // 死亡人数
    private String deathsNum;
    // 受伤人数
    private String injuredNum;
    // 不良行为分类
    private String illegalType;
    // 不良行为事实
    private String illegalFact;
    // 处理单位
    private String punish;
    // 公示期
    private String managePeriod;
    // 公示日期
    private String pubDate;
    // 公示移除日期
    private String removeDate;
    // 预警等级
    private String receLevel;
    // 原因
    private String bringCause;
    // 履行及整改情况
    private String treatingSituation;
    // 文件ID
    private String fileIds;
    // 文件名
    private String fileNames;
    // remark1
    private String remark1;
    // remark2
    private String remark2;
    // remark3
    private String remark3;

    /**
     * A fourth remark slot, handled exactly like remark1 to remark3.
     */
    private String remark4;


    public String getBadactId() {
        return badactId;
    }

    /**
     * Sets the record index id. Nothing checks for null or duplicates, so uniqueness depends on
     * whoever assigns it.
     */
    public void setBadactId(String badactId) {
        this.badactId = badactId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getIllegalDate() {
        return illegalDate;
    }

    /**
     * The date is kept as a String, and any format the caller passes is stored unchanged.
     */
    public void setIllegalDate(String illegalDate) {
        this.illegalDate = illegalDate;
    }

    public String getIllegalSrc() {
        return illegalSrc;
    }

    public void setIllegalSrc(String illegalSrc) {
        this.illegalSrc = illegalSrc;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getCertCodeType() {
        return certCodeType;
    }

    public void setCertCodeType(String certCodeType) {
        this.certCodeType = certCodeType;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getPrincipalIdCard() {
        return principalIdCard;
    }

    /**
     * Stores the identity number exactly as given, with no format check in this class.
     */
    public void setPrincipalIdCard(String principalIdCard) {
        this.principalIdCard = principalIdCard;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getRegistDeptName() {
        return registDeptName;
    }

    public void setRegistDeptName(String registDeptName) {
        this.registDeptName = registDeptName;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getDeathsNum() {
        return deathsNum;
    }

    /**
     * Death and injury counts are strings, so "0" and null are different values here.
     */
    public void setDeathsNum(String deathsNum) {
        this.deathsNum = deathsNum;
    }

    public String getInjuredNum() {
        return injuredNum;
    }

    public void setInjuredNum(String injuredNum) {
        this.injuredNum = injuredNum;
    }

    public String getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(String illegalType) {
        this.illegalType = illegalType;
    }

    public String getIllegalFact() {
        return illegalFact;
    }

    public void setIllegalFact(String illegalFact) {
        this.illegalFact = illegalFact;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getManagePeriod() {
        return managePeriod;
    }

    /**
     * managePeriod, pubDate and removeDate are set independently. Nothing here requires removeDate
     * to come after pubDate.
     */
    public void setManagePeriod(String managePeriod) {
        this.managePeriod = managePeriod;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public String getReceLevel() {
        return receLevel;
    }

    public void setReceLevel(String receLevel) {
        this.receLevel = receLevel;
    }

    public String getBringCause() {
        return bringCause;
    }

    public void setBringCause(String bringCause) {
        this.bringCause = bringCause;
    }

    public String getTreatingSituation() {
        return treatingSituation;
    }

    public void setTreatingSituation(String treatingSituation) {
        this.treatingSituation = treatingSituation;
    }

    public String getFileIds() {
        return fileIds;
    }

    /**
     * fileIds and fileNames are separate strings, and nothing here keeps their entries aligned or
     * equal in number.
     */
    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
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

    public String getRemark4() {
        return remark4;
    }

    /**
     * Plain setter like the others, for the last field in the class.
     */
    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }
}
