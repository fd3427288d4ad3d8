/*
 * Holds one row of figures per organization as a serializable bean. It has an organization name,
 * fourteen further text fields and three remarks, all Strings, with getters and setters that pass
 * values through unchanged. No total is computed and no field is compared with another. For
 * example, stOneLevNum through stFourLevNum and stNotRated are never summed or checked against a
 * separate count. Every field is null until its setter runs.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StatiBean implements Serializable {
    /**
     * A serialVersionUID is scoped to its own class, so sharing this value with StatiCkBean causes
     * no conflict; changing it breaks loading of older serialized copies.
     */
    private static final long serialVersionUID = 7419081204384173885L;
    private String orgName;
    private  String jdEntNum;
    private  String gsEntNum;
    private  String zcEntNum;
    /**
     * The four st…LevNum fields are stored independently, so setting one never updates another and
     * callers must keep any sum consistent.
     */
    private  String stOneLevNum;
    private  String stTwoLevNum;
    private  String stThreeLevNum;
    private  String stFourLevNum;
    /**
     * Likewise, credLevANum through credLevDNum and credNotRated are independent strings with no
     * numeric check.
     */
    private  String credLevANum;
    private  String credLevBNum;
    private  String credLevCNum;
    private  String credLevDNum;
    private  String stNotRated;
    private  String credNotRated;
    /**
     * Declared after the rating fields; placement does not matter to default serialization, which
     * matches fields by name.
     */
    private  String zdEntNum;
    private  String remark1;
    private  String remark2;
    private  String remark3;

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

    public String getStFourLevNum() {
        return stFourLevNum;
    }

    public void setStFourLevNum(String stFourLevNum) {
        this.stFourLevNum = stFourLevNum;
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

    public String getStNotRated() {
        return stNotRated;
    }

    public void setStNotRated(String stNotRated) {
        this.stNotRated = stNotRated;
    }

    public String getCredNotRated() {
        return credNotRated;
    }

    public void setCredNotRated(String credNotRated) {
        this.credNotRated = credNotRated;
    }

    public String getZdEntNum() {
        return zdEntNum;
    }

    public void setZdEntNum(String zdEntNum) {
        this.zdEntNum = zdEntNum;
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
     * Stores the argument as given; passing null makes getRemark3 return null.
     */
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
}
