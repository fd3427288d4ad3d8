/*
 * Holds a review entry with the same reviewer, time, result, description and remark fields as
 * CheckReviewBean. It has no reviewUuid; instead it is identified by ckTabUuid and also carries
 * entName. All fields are Strings with plain accessors and no validation, so default Java
 * serialization covers the whole object.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CheckTabReviewBean implements Serializable {

    /**
     * This value matches the one in the other check beans. It is checked per class, so changing it
     * here only breaks reading streams of this class written earlier.
     */
    private static final long serialVersionUID = 4489715782880637831L;

    /**
     * The key text "ckTabUuid" is spelled exactly like the field it names. CheckBean's keys, by
     * contrast, are lowercase.
     */
    public static final String BUNDLE_CKTABUUID = "ckTabUuid";

    //检查项ID
    private String ckTabUuid;
    //检查编码
    private String checkUuid;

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

    //单位名称
    private String entName;

    /**
     * Accessors only read and write fields. A null ID is accepted by the setter and returned by
     * the getter.
     */
    public String getCkTabUuid() {
        return ckTabUuid;
    }

    public void setCkTabUuid(String ckTabUuid) {
        this.ckTabUuid = ckTabUuid;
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
     * entName is stored on its own. It is not derived from checkUuid or ckTabUuid here.
     */
    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getRwTime() {
        return rwTime;
    }

    public void setRwTime(String rwTime) {
        this.rwTime = rwTime;
    }

    /**
     * rwReslt is free text. The class accepts any string or null for it.
     */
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
