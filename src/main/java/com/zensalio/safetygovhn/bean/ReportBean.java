/*
 * Carries six count fields and three remarks as a serializable bean of Strings, null until set,
 * read and written through plain accessors with no parsing or checks.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class ReportBean implements Serializable {
    /**
     * Changing this tag makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5367888556684557578L;
    /**
     * Counts are stored exactly as given, so a caller doing arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    private  String todayRiskNum;
    private  String todayHdNum;
    private  String weakRiskNum;
    private  String weakHdNum;
    private  String monthRiskNum;
    private  String monthHdNum;
    private  String remark1;
    private  String remark2;
    private  String remark3;

    public String getTodayRiskNum() {
        return todayRiskNum;
    }

    public void setTodayRiskNum(String todayRiskNum) {
        this.todayRiskNum = todayRiskNum;
    }

    public String getTodayHdNum() {
        return todayHdNum;
    }

    public void setTodayHdNum(String todayHdNum) {
        this.todayHdNum = todayHdNum;
    }

    public String getWeakRiskNum() {
        return weakRiskNum;
    }

    public void setWeakRiskNum(String weakRiskNum) {
        this.weakRiskNum = weakRiskNum;
    }

    public String getWeakHdNum() {
        return weakHdNum;
    }

    public void setWeakHdNum(String weakHdNum) {
        this.weakHdNum = weakHdNum;
    }

    public String getMonthRiskNum() {
        return monthRiskNum;
    }

    public void setMonthRiskNum(String monthRiskNum) {
        this.monthRiskNum = monthRiskNum;
    }

    public String getMonthHdNum() {
        return monthHdNum;
    }

    public void setMonthHdNum(String monthHdNum) {
        this.monthHdNum = monthHdNum;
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
     * Overwrites remark3 unconditionally, and a null argument clears it.
     */
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
}
