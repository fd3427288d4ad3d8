/*
 * Holds one row of enterprise counts for an organization. The row gives totals in three
 * categories, counts at four standardization levels and counts at four credit grades A to D, plus
 * three remark slots. All values are Strings passed through plain getters and setters with no
 * arithmetic, so no total is checked against the per-level counts. The class is Serializable with
 * a fixed version id.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * @Description: 企业等级信息封装对象
 */
public class EntLeveBean implements Serializable {

    private static final long serialVersionUID = 7419081204384173885L;

    /**
     * Label for the row. The count fields that follow are strings, e.g. "12", and are never summed
     * or parsed here.
     */
    private String orgName;
    private String jdEntNum;
    private String gsEntNum;
    private String zcEntNum;
    private String stOneLevNum;//一级标准化
    /**
     * Levels two to four follow the level-one field, with stForeLevNum holding the fourth.
     */
    private String stTwoLevNum;
    private String stThreeLevNum;
    private String stForeLevNum;
    private String credLevANum;
    /**
     * The credit grades use letters A to D, with one count field for each letter.
     */
    private String credLevBNum;
    private String credLevCNum;
    private String credLevDNum;
    private String remark1;
    private String remark2;
    private String remark3;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getJdEntNum() {
        return jdEntNum;
    }

    public void setJdEntNum(String jdEntNum) {
        this.jdEntNum = jdEntNum;
    }

    public String getGsEntNum() {
        return gsEntNum;
    }

    public void setGsEntNum(String gsEntNum) {
        this.gsEntNum = gsEntNum;
    }

    public String getZcEntNum() {
        return zcEntNum;
    }

    public void setZcEntNum(String zcEntNum) {
        this.zcEntNum = zcEntNum;
    }

    public String getStOneLevNum() {
        return stOneLevNum;
    }

    /**
     * No check is made that a level count is numeric or non-negative.
     */
    public void setStOneLevNum(String stOneLevNum) {
        this.stOneLevNum = stOneLevNum;
    }

    public String getStTwoLevNum() {
        return stTwoLevNum;
    }

    public void setStTwoLevNum(String stTwoLevNum) {
        this.stTwoLevNum = stTwoLevNum;
    }

    public String getStThreeLevNum() {
        return stThreeLevNum;
    }

    public void setStThreeLevNum(String stThreeLevNum) {
        this.stThreeLevNum = stThreeLevNum;
    }

    public String getStForeLevNum() {
        return stForeLevNum;
    }

    public void setStForeLevNum(String stForeLevNum) {
        this.stForeLevNum = stForeLevNum;
    }

    public String getCredLevANum() {
        return credLevANum;
    }

    public void setCredLevANum(String credLevANum) {
        this.credLevANum = credLevANum;
    }

    public String getCredLevBNum() {
        return credLevBNum;
    }

    public void setCredLevBNum(String credLevBNum) {
        this.credLevBNum = credLevBNum;
    }

    public String getCredLevCNum() {
        return credLevCNum;
    }

    public void setCredLevCNum(String credLevCNum) {
        this.credLevCNum = credLevCNum;
    }

    public String getCredLevDNum() {
        return credLevDNum;
    }

    public void setCredLevDNum(String credLevDNum) {
        this.credLevDNum = credLevDNum;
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
