/*
 * Holds one application record as a mutable, serializable bean whose fields are all Strings, each
 * read and written through a plain getter and setter pair. The pairs do no validation, conversion
 * or defaulting. Counts and times are kept as text and stay null until set, so any parsing to
 * numbers or dates is left to the caller. No setter depends on another, so fields can be filled in
 * any order. The two public constants are static, which keeps them out of serialized state.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * Declares no constructor, so the compiler supplies the public no-argument one and every field
 * starts null. It also declares no equals or hashCode, so two instances with identical values are
 * unequal and hash by identity.
 */
public class ProfessionBean implements Serializable {
    /**
     * A static final String is a compile-time constant whose value is copied into every class that
     * references it, so changing it affects those classes only after they are recompiled.
     */
    public final static String BUNDLE_UUID="bundle_uuid";
    /**
     * Its value differs from BUNDLE_UUID, so a map keyed by both constants keeps the two entries
     * apart.
     */
    public final static String BUNDLE_BEAN="profession_bean";

    /**
     * Java deserialization checks this tag and rejects a stream whose stored value differs with
     * InvalidClassException, so keep it unchanged if older serialized copies must still load.
     */
    private static final long serialVersionUID = 8328227510288778238L;
    /**
     * Default serialization matches fields by name rather than position, so renaming a field
     * leaves it null when reading data written under the old name.
     */
    private String instanceId;
    private String proApplyUuid;
    private  String actName;
    private  String actTypeCode;
    private  String actTypeName;
    private  String actTimeStart;
    private  String actTimeEnd;
    /**
     * Stored as text like the other count fields; nothing here checks that it parses as a number.
     */
    private  String professerCount;
    private  String applyTime;
    private  String statusCode;

    private  String statusName;

    private  String processCode;
    private  String processName;

    private  String lastProceesTime;

    private  String specialExpertNum;
    private  String inviteDeptName;
    private  String workContent;
    private  String workPlace;
    private  String haveExpertNum;

    private  String createTime;
    private  String remark1;

    private  String remark2;
    private  String remark3;

    private  String remark4;

    private  String major;
    private  String expertAccord;
    private  String randomExpertNum;
    private  String appointExpertNum;
    private  String specialReason;
    private String activeId;

    /**
     * Getters hand back the stored reference, which is null if the setter never ran; String is
     * immutable, so the caller cannot alter this object through it.
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Setters accept null or an empty string and overwrite the previous value without a check, so
     * the last call wins.
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getProApplyUuid() {
        return proApplyUuid;
    }

    public void setProApplyUuid(String proApplyUuid) {
        this.proApplyUuid = proApplyUuid;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActTypeCode() {
        return actTypeCode;
    }

    public void setActTypeCode(String actTypeCode) {
        this.actTypeCode = actTypeCode;
    }

    public String getActTypeName() {
        return actTypeName;
    }

    public void setActTypeName(String actTypeName) {
        this.actTypeName = actTypeName;
    }

    public String getActTimeStart() {
        return actTimeStart;
    }

    public void setActTimeStart(String actTimeStart) {
        this.actTimeStart = actTimeStart;
    }

    public String getActTimeEnd() {
        return actTimeEnd;
    }

    public void setActTimeEnd(String actTimeEnd) {
        this.actTimeEnd = actTimeEnd;
    }

    public String getProfesserCount() {
        return professerCount;
    }

    public void setProfesserCount(String professerCount) {
        this.professerCount = professerCount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getLastProceesTime() {
        return lastProceesTime;
    }

    public void setLastProceesTime(String lastProceesTime) {
        this.lastProceesTime = lastProceesTime;
    }

    public String getSpecialExpertNum() {
        return specialExpertNum;
    }

    public void setSpecialExpertNum(String specialExpertNum) {
        this.specialExpertNum = specialExpertNum;
    }

    public String getInviteDeptName() {
        return inviteDeptName;
    }

    public void setInviteDeptName(String inviteDeptName) {
        this.inviteDeptName = inviteDeptName;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getHaveExpertNum() {
        return haveExpertNum;
    }

    public void setHaveExpertNum(String haveExpertNum) {
        this.haveExpertNum = haveExpertNum;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getExpertAccord() {
        return expertAccord;
    }

    public void setExpertAccord(String expertAccord) {
        this.expertAccord = expertAccord;
    }

    public String getRandomExpertNum() {
        return randomExpertNum;
    }

    public void setRandomExpertNum(String randomExpertNum) {
        this.randomExpertNum = randomExpertNum;
    }

    public String getAppointExpertNum() {
        return appointExpertNum;
    }

    public void setAppointExpertNum(String appointExpertNum) {
        this.appointExpertNum = appointExpertNum;
    }

    public String getSpecialReason() {
        return specialReason;
    }

    public void setSpecialReason(String specialReason) {
        this.specialReason = specialReason;
    }

    /**
     * activeId, instanceId and proApplyUuid are independent; the class never copies one into
     * another, so each must be set separately.
     */
    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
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

    /**
     * Setting one remark field leaves the other three untouched.
     */
    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }
}
