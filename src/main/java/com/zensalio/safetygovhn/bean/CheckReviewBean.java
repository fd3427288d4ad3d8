/*
 * Holds one review entry for a check as ten String fields with plain accessors. Default Java
 * serialization covers all of the fields. reviewUuid names the entry, and checkUuid refers to a
 * check by ID only, with no lookup here. rwTime and rwReslt are kept as text, so their format and
 * allowed values come from whoever sets them.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CheckReviewBean implements Serializable {


    /**
     * 序列化
     */
    private static final long serialVersionUID = 4489715782880637831L;


    //检查编码
    private String checkUuid;

    //复查标识
    private String reviewUuid;

    //复查人员编码
    private String rwPersonCode;

    //复查人员名称
    private String rwPersonName;

    //复查时间
    private String rwTime;

    //复查结果
    private String rwReslt;

    //复查描述
    private String rwDesc;

    //备注字段语句1
    private String remark1;

    //备注字段语句2
    private String remark2;

    //备注字段语句3
    private String remark3;


    /**
     * None of the accessors trims, defaults or converts a value. A null passed to a setter is
     * stored and returned unchanged by the matching getter.
     */
    public String getReviewUuid() {
        return reviewUuid;
    }

    public void setReviewUuid(String reviewUuid) {
        this.reviewUuid = reviewUuid;
    }

    public String getCheckUuid() {
        return checkUuid;
    }

    public void setCheckUuid(String checkUuid) {
        this.checkUuid = checkUuid;
    }

    public String getRwPersonCode() {
        return rwPersonCode;
    }

    public void setRwPersonCode(String rwPersonCode) {
        this.rwPersonCode = rwPersonCode;
    }

    public String getRwPersonName() {
        return rwPersonName;
    }

    public void setRwPersonName(String rwPersonName) {
        this.rwPersonName = rwPersonName;
    }

    /**
     * rwTime is a plain String with no date parsing, so any format, or null, is kept exactly as
     * given.
     */
    public String getRwTime() {
        return rwTime;
    }

    public void setRwTime(String rwTime) {
        this.rwTime = rwTime;
    }

    public String getRwReslt() {
        return rwReslt;
    }

    public void setRwReslt(String rwReslt) {
        this.rwReslt = rwReslt;
    }

    public String getRwDesc() {
        return rwDesc;
    }

    public void setRwDesc(String rwDesc) {
        this.rwDesc = rwDesc;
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
