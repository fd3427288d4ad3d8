/*
 * Holds one accident record as String fields with getter and setter pairs. The record covers the
 * unit, type, time, place and district, three casualty counts, the management kind and a
 * description. Several values come as a code plus a display name in separate fields that no setter
 * keeps in step. Counts and times are text, so callers parse them before doing any arithmetic or
 * comparison. The class is Serializable and declares one key constant for passing the record's
 * identifier.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 事故情况_实体类
 *
 */
public class AccinfoStaBean implements Serializable {
    /**
     * Fixed serial version; replacing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key for passing the record identifier; whoever stores the value and whoever reads it must
     * use this same constant.
     */
    public static final String BUNDLE_UUID = "uuid";
    /**
     * The identifier is plain text, with no format or uniqueness check here.
     */
    private String accinfoId;//事故信息id String
    private String accEnterprise;//事故单位	String
    /**
     * The type code and the type name below are independent fields, so both must be set for a
     * record to show consistent values.
     */
    private String accType;//事故类别 String
    private String happenTime;//发生时间 String
    private String accLocus;//事故地点 String
    /**
     * The district identifier and the district name are stored separately and are not derived from
     * each other.
     */
    private String accDistrictId;//事故所在区域id String
    private String accDistrictName;//事故所在区域名称 String
    /**
     * Three counts are kept apart as text; to get a total, parse each one, so "1", "3" and "2"
     * give 6, and a null or blank value makes Integer.parseInt throw.
     */
    private String deathsNum;//死亡人数 String
    private String injuredNum;//受伤人数 String
    private String seriousInjuredNum;//重伤人数 String
    private String accTypeName;//事故类别名称 String
    /**
     * The management kind, like the type, is a code and a name that must be set together.
     */
    private String accManageKind;//事故管理类别 String
    private String accManageKindName;//事故管理类别名称 String
    private String accDesc;//事故描述 String
    /**
     * Four free remark slots whose meaning is not fixed by this class.
     */
    private String remark1;// 备注1
    private String remark2;// 备注2
    private String remark3;// 备注3
    private String remark4;// 备注4

    public String getAccinfoId() {
        return accinfoId;
    }

    public void setAccinfoId(String accinfoId) {
        this.accinfoId = accinfoId;
    }

    public String getAccEnterprise() {
        return accEnterprise;
    }

    public void setAccEnterprise(String accEnterprise) {
        this.accEnterprise = accEnterprise;
    }

    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getAccLocus() {
        return accLocus;
    }

    public void setAccLocus(String accLocus) {
        this.accLocus = accLocus;
    }

    public String getAccDistrictId() {
        return accDistrictId;
    }

    public void setAccDistrictId(String accDistrictId) {
        this.accDistrictId = accDistrictId;
    }

    public String getAccDistrictName() {
        return accDistrictName;
    }

    public void setAccDistrictName(String accDistrictName) {
        this.accDistrictName = accDistrictName;
    }

    public String getDeathsNum() {
        return deathsNum;
    }

    public void setDeathsNum(String deathsNum) {
        this.deathsNum = deathsNum;
    }

    public String getInjuredNum() {
        return injuredNum;
    }

    public void setInjuredNum(String injuredNum) {
        this.injuredNum = injuredNum;
    }

    public String getSeriousInjuredNum() {
        return seriousInjuredNum;
    }

    public void setSeriousInjuredNum(String seriousInjuredNum) {
        this.seriousInjuredNum = seriousInjuredNum;
    }

    public String getAccTypeName() {
        return accTypeName;
    }

    public void setAccTypeName(String accTypeName) {
        this.accTypeName = accTypeName;
    }

    public String getAccManageKind() {
        return accManageKind;
    }

    public void setAccManageKind(String accManageKind) {
        this.accManageKind = accManageKind;
    }

    public String getAccManageKindName() {
        return accManageKindName;
    }

    public void setAccManageKindName(String accManageKindName) {
        this.accManageKindName = accManageKindName;
    }

    public String getAccDesc() {
        return accDesc;
    }

    public void setAccDesc(String accDesc) {
        this.accDesc = accDesc;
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

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }
}
