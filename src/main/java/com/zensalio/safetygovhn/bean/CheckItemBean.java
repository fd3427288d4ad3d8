/*
 * Holds one check-item result as String fields with plain getters and setters. Because every field
 * is a String, default Java serialization can write a whole item. It refers to other records only
 * through ID strings: checkUuid, chkTabUuid, itemUuid, itemResultUuid and hdUuid. Nothing here
 * resolves or validates those IDs.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CheckItemBean implements Serializable {

    /**
     * This number equals the serialVersionUID in CheckBean, CheckReviewBean and
     * CheckTabReviewBean. The value is checked per class, so the match has no effect across
     * classes. Changing it here stops streams written earlier from loading.
     */
    private static final long serialVersionUID = 4489715782880637831L;

    public static final String BUNDLE = "bundle";
    /**
     * Its text "bundle_list" is identical to CkContentBean.BUNDLE_LIST. A single map keyed by both
     * would therefore hold only one entry for them.
     */
    public static final String BUNDLE_LIST = "bundle_list";
    public static final String BUNDLE_CHKTABUUID = "bundle_chktabuuid";
    public static final String BUNDLE_IMG = "bundle_img";
    public static final String BUNDLE_ITEMRESULTUUID = "bundle_itemresultuuid";

    private String checkUuid;
    /**
     * CheckBean has a separate rectDeadline field. The two copies are not linked, and neither is
     * parsed as a date.
     */
    private String rectDeadline;
    private String chkTabUuid;
    private String itemUuid;
    private String itemResultUuid;
    /**
     * This flag is kept as text rather than boolean. It is null until set and is never parsed in
     * this class.
     */
    private String isMustCheck;
    /**
     * Any text is accepted as the result. The class does not restrict it to a fixed set of values.
     */
    private String checkResult;
    private String according;
    private String hdDesc;
    private String hdUuid;
    private String hdTypeCode;
    private String hdTypeName;
    private String standard;
    /**
     * This is one String with no splitting or counting here, so the caller decides how several IDs
     * would be joined.
     */
    private String imgUuids;
    private String remark1;
    private String remark2;
    private String remark3;

    /**
     * Each getter returns the field, or null if it was never set. Each setter stores the argument
     * without trimming or checks.
     */
    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getChkTabUuid() {
        return chkTabUuid;
    }

    public void setChkTabUuid(String chkTabUuid) {
        this.chkTabUuid = chkTabUuid;
    }

    public String getCheckUuid() {
        return checkUuid;
    }

    public void setCheckUuid(String checkUuid) {
        this.checkUuid = checkUuid;
    }

    public String getIsMustCheck() {
        return isMustCheck;
    }

    public void setIsMustCheck(String isMustCheck) {
        this.isMustCheck = isMustCheck;
    }

    public String getHdTypeCode() {
        return hdTypeCode;
    }

    public void setHdTypeCode(String hdTypeCode) {
        this.hdTypeCode = hdTypeCode;
    }

    public String getHdTypeName() {
        return hdTypeName;
    }

    public void setHdTypeName(String hdTypeName) {
        this.hdTypeName = hdTypeName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getHdDesc() {
        return hdDesc;
    }

    public void setHdDesc(String hdDesc) {
        this.hdDesc = hdDesc;
    }

    public String getAccording() {
        return according;
    }

    public void setAccording(String according) {
        this.according = according;
    }

    public String getItemResultUuid() {
        return itemResultUuid;
    }

    public void setItemResultUuid(String itemResultUuid) {
        this.itemResultUuid = itemResultUuid;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public void setItemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public String getImgUuids() {
        return imgUuids;
    }

    public void setImgUuids(String imgUuids) {
        this.imgUuids = imgUuids;
    }

    public String getHdUuid() {
        return hdUuid;
    }

    public void setHdUuid(String hdUuid) {
        this.hdUuid = hdUuid;
    }

    public String getRectDeadline() {
        return rectDeadline;
    }

    public void setRectDeadline(String rectDeadline) {
        this.rectDeadline = rectDeadline;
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
