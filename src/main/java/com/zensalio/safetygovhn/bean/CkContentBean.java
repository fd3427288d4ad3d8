/*
 * Holds one check-content entry with text fields for the item, rule, method, basis and result,
 * plus hazard fields and a Boolean isChecked. Apart from isChecked, every field is a String with a
 * plain getter and setter. The isChecked getter is the only accessor that can change state,
 * because it replaces null with false. Every field is a String or a Boolean, so default Java
 * serialization writes the whole entry.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CkContentBean implements Serializable {

    /**
     * This class has its own serialVersionUID, different from the one in the check beans. Changing
     * it stops streams of this class written earlier from loading.
     */
    private static final long serialVersionUID = 444372408856510492L;
    /**
     * "bundle_list" is the same text as CheckItemBean.BUNDLE_LIST. The BUNDLE_ constants are
     * literal keys that this class never reads.
     */
    public static final String BUNDLE_LIST = "bundle_list";
    public static final String BUNDLE_CONTENT = "content";
    public static final String BUNDLE_CHECKITEM = "checkItem";
    public static final String BUNDLE_CHECKTYPE = "checkType";
    public static final String BUNDLE_CHECKLAW = "checkLaw";
    public static final String BUNDLE_CHECKRULE = "checkRule";
    public static final String BUNDLE_BEAN = "bundle_bean";
    private String ckContentId;
    private String content;
    //检查细则
    private String checkRule;
    //检查方式
    private String checkType;
    //检查事项
    private String checkItem;
    //是否检查
    private String checkResult;
    private String remark1;
    private String remark2;
    private String remark3;

    private String hdTypeName;//隐患类别名称
    private String hdUuid;//隐患ID
    private String hdType;//是否整改
    private String hdDesc;//隐患描述
    /**
     * isChecked is boxed, so it can hold null. getIsChecked turns null into false, but
     * setIsChecked(null) can still store null.
     */
    private Boolean isChecked;
    private String checkLaw; //：检查依据
    private String checkUuid;//单位检查统一编号

    /**
     * userUuid is declared below its accessors. Java resolves fields regardless of their position
     * in the class body, so this order has no effect.
     */
    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    private String userUuid;//用户id

    /**
     * When the field is null, this method stores false in it and returns that stored value, so a
     * read changes the bean. On a new bean, isChecked starts as null, the first call writes false
     * and returns false, and later calls find false already there. Calling setIsChecked(null)
     * makes the field null again until the next get.
     */
    public Boolean getIsChecked() {
        if (isChecked == null || "".equals(isChecked)) {
            isChecked = false;
        }

        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCheckLaw() {
        return checkLaw;
    }

    public void setCheckLaw(String checkLaw) {
        this.checkLaw = checkLaw;
    }

    public String getHdUuid() {
        return hdUuid;
    }

    public void setHdUuid(String hdUuid) {
        this.hdUuid = hdUuid;
    }

    public String getHdTypeName() {
        return hdTypeName;
    }

    public void setHdTypeName(String hdTypeName) {
        this.hdTypeName = hdTypeName;
    }

    /**
     * hdType is a String, not a boolean. It is returned exactly as set, and nothing links it to
     * hdUuid or hdDesc.
     */
    public String getHdType() {
        return hdType;
    }

    public void setHdType(String hdType) {
        this.hdType = hdType;
    }

    public String getHdDesc() {
        return hdDesc;
    }

    public void setHdDesc(String hdDesc) {
        this.hdDesc = hdDesc;
    }

    public String getCkContentId() {
        return ckContentId;
    }

    public void setCkContentId(String ckContentId) {
        this.ckContentId = ckContentId;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    /**
     * checkResult is set independently of isChecked. Neither setter updates the other field, so
     * the two can disagree.
     */
    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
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

    public String getCheckUuid() {
        return checkUuid;
    }

    public void setCheckUuid(String checkUuid) {
        this.checkUuid = checkUuid;
    }
}
