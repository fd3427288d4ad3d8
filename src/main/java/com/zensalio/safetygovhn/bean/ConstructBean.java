/*
 * Holds one construction company record as String fields with plain accessors. Every field is a
 * String, so default Java serialization writes the whole record. Attachments are kept as two
 * parallel delimited strings, fileNames and fileIds, which are neither split nor matched here.
 * conUuid identifies the record, and the text of BUNDLE_LICUUID is that field's name, "conUuid".
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 施工企业
 */
public class ConstructBean implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 4246514925243373041L;

    /**
     * 唯一标识（施工企业）
     */
    public static final String BUNDLE_LICUUID = "conUuid";

    /**
     * 施工企业ID
     */
    private String conUuid;

    /**
     * 施工企业名称
     */
    private String conName;

    /**
     * 社会信用代码
     */
    private String conNo;

    /**
     * 所属工程建设单位名称（如果就是本单位，则写本单位名称，如果没有，则手工录入）
     */
    private String entName;

    /**
     * 项目负责人
     */
    private String leadPsnName;

    /**
     * 所属经营单位法定代表人
     */
    private String legalPsnName;

    /**
     * 所在政区名称（是设定的地址（市县县级），如果是多段地址，则取出中间名称）
     */
    private String busiDistName;

    /**
     * 生产场所地址：所属单位临时地址
     */
    private String proAddress;

    /**
     * 登记类别名称
     */
    private String enTypeName;

    /**
     * 主要经营项目：施工资质名称
     */
    private String licTypeName;

    /**
     * 回复日期
     */
    private String replayDate;

    /**
     * 附件名称，多个 ";" 分隔
     */
    private String fileNames;

    /**
     * 附件ID，多个 ";" 分隔
     */
    private String fileIds;

    /**
     * 备注1
     */
    private String remark1;

    /**
     * 备注2
     */
    private String remark2;

    /**
     * 备注3
     */
    private String remark3;

    /**
     * Each getter returns the stored value, or null if it was never set. Each setter stores the
     * argument without trimming or checks.
     */
    public String getConUuid() {
        return conUuid;
    }

    public void setConUuid(String conUuid) {
        this.conUuid = conUuid;
    }

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public String getConNo() {
        return conNo;
    }

    public void setConNo(String conNo) {
        this.conNo = conNo;
    }

    /**
     * Null or empty text is stored as given. No fallback to another name is applied here.
     */
    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getLeadPsnName() {
        return leadPsnName;
    }

    public void setLeadPsnName(String leadPsnName) {
        this.leadPsnName = leadPsnName;
    }

    public String getLegalPsnName() {
        return legalPsnName;
    }

    public void setLegalPsnName(String legalPsnName) {
        this.legalPsnName = legalPsnName;
    }

    public String getBusiDistName() {
        return busiDistName;
    }

    /**
     * The value is stored whole; no address splitting or extraction happens in this setter. Any
     * reduction of a multi-part address must therefore be done before the call.
     */
    public void setBusiDistName(String busiDistName) {
        this.busiDistName = busiDistName;
    }

    public String getProAddress() {
        return proAddress;
    }

    public void setProAddress(String proAddress) {
        this.proAddress = proAddress;
    }

    public String getEnTypeName() {
        return enTypeName;
    }

    public void setEnTypeName(String enTypeName) {
        this.enTypeName = enTypeName;
    }

    public String getLicTypeName() {
        return licTypeName;
    }

    public void setLicTypeName(String licTypeName) {
        this.licTypeName = licTypeName;
    }

    /**
     * replayDate is plain text with no date parsing or format check.
     */
    public String getReplayDate() {
        return replayDate;
    }

    public void setReplayDate(String replayDate) {
        this.replayDate = replayDate;
    }

    /**
     * Returns the joined string as stored, and callers split it themselves. With fileNames
     * "a.jpg;b.pdf" and fileIds "id1;id2", entry 1 pairs b.pdf with id2. That pairing holds only
     * if both strings were built in the same order.
     */
    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getFileIds() {
        return fileIds;
    }

    /**
     * The string is stored whole. Nothing checks that the number of IDs matches fileNames, so
     * "id1;id2" alongside a single name is kept as is.
     */
    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * The three remark fields are generic slots with no meaning or validation assigned in this
     * class.
     */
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
