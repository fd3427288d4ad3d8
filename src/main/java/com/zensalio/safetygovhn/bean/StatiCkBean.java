/*
 * Holds one row of figures keyed by department name as a serializable bean of ten String fields.
 * Its getters and setters are plain, with no validation, and every field is null until set.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class StatiCkBean implements Serializable {
    /**
     * Same value as StatiBean's tag, which is harmless because it is compared only against streams
     * of this class; changing it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 7419081204384173885L;
    private String deptName;
    private  String ckTdEntNum;
    private  String ckTdHdNum;
    private  String ckQuEntNum;
    private  String rwQuDocNum;
    /**
     * hdRectNum is never checked against hdNum, so either can be the larger; both are text and may
     * be null.
     */
    private  String hdNum;
    private  String hdRectNum;
    private  String remark1;
    private  String remark2;
    private  String remark3;


    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCkTdEntNum() {
        return ckTdEntNum;
    }

    public void setCkTdEntNum(String ckTdEntNum) {
        this.ckTdEntNum = ckTdEntNum;
    }

    public String getCkTdHdNum() {
        return ckTdHdNum;
    }

    public void setCkTdHdNum(String ckTdHdNum) {
        this.ckTdHdNum = ckTdHdNum;
    }

    public String getCkQuEntNum() {
        return ckQuEntNum;
    }

    public void setCkQuEntNum(String ckQuEntNum) {
        this.ckQuEntNum = ckQuEntNum;
    }

    public String getRwQuDocNum() {
        return rwQuDocNum;
    }

    public void setRwQuDocNum(String rwQuDocNum) {
        this.rwQuDocNum = rwQuDocNum;
    }

    public String getHdNum() {
        return hdNum;
    }

    public void setHdNum(String hdNum) {
        this.hdNum = hdNum;
    }

    public String getHdRectNum() {
        return hdRectNum;
    }

    public void setHdRectNum(String hdRectNum) {
        this.hdRectNum = hdRectNum;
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
     * Overwrites remark3 with no check, the same as the other setters.
     */
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
}
