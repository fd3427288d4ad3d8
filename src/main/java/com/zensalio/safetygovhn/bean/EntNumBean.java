/*
 * Holds enterprise counts for one business district: a coverage total plus counts of unpatrolled,
 * hazard-found, rectified and unrectified enterprises, alongside the district id, level code and
 * name. All are Strings behind plain accessors, so nothing checks that the parts add up to allNum.
 * Two public key constants give the text for the district id and the total.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * @Description: 企业个数实体类
 */
public class EntNumBean implements Serializable {

    private static final long serialVersionUID = 6022251080885617373L;

    /**
     * These key texts equal the field names busiDistId and allNum.
     */
    public static final String BUNDLE_BUSIDISTID = "busiDistId";
    public static final String BUNDLE_ALLNUM = "allNum";

    // 业务归属编码
    private String busiDistId;
    // 业务归属级别编码
    private String busiLevelCode;
    // 业务归属名称
    private String busiDistName;
    // 覆盖企业总个数
    private String allNum;
    // 未巡查企业个数
    private String wxNum;
    // 发现隐患企业个数
    private String fmNum;
    // 隐患已整改企业个数
    private String yhNum;
    // 隐患未整改企业个数
    private String gmNum;
    // REMARK1
    private String remark1;
    // REMARK2
    private String remark2;
    // REMARK3
    private String remark3;


    public String getBusiDistId() {
        return busiDistId;
    }

    public void setBusiDistId(String busiDistId) {
        this.busiDistId = busiDistId;
    }

    public String getBusiLevelCode() {
        return busiLevelCode;
    }

    public void setBusiLevelCode(String busiLevelCode) {
        this.busiLevelCode = busiLevelCode;
    }

    public String getBusiDistName() {
        return busiDistName;
    }

    public void setBusiDistName(String busiDistName) {
        this.busiDistName = busiDistName;
    }

    public String getAllNum() {
        return allNum;
    }

    /**
     * allNum is text; e.g. "10" stays "10" and is never compared with wxNum or the other counts.
     */
    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getFmNum() {
        return fmNum;
    }

    public void setFmNum(String fmNum) {
        this.fmNum = fmNum;
    }

    public String getYhNum() {
        return yhNum;
    }

    public void setYhNum(String yhNum) {
        this.yhNum = yhNum;
    }

    public String getGmNum() {
        return gmNum;
    }

    /**
     * gmNum is set independently of yhNum, and the code does not tie the two together.
     */
    public void setGmNum(String gmNum) {
        this.gmNum = gmNum;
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
}
