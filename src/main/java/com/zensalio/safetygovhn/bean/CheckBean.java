/*
 * Holds one check record as a flat set of String fields, each with a plain getter and setter.
 * Every field is a String, so default Java serialization can write and restore a whole record.
 * Nothing here is validated, parsed or derived from another field: times, coordinates, flags and
 * IDs stay as the text that was set, and each field starts as null. Code and name pairs, such as
 * checkTypeCode with checkTypeName or remoteSupDeptId with remoteSupDeptName, are set separately,
 * and the class does not keep them consistent.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {

    /**
     * Java serialization compares this value when it reads a stream. Changing it makes records
     * written before the change fail to load with InvalidClassException. Adding or removing fields
     * while keeping the same value still reads back, and any new fields are left null.
     */
    private static final long serialVersionUID = 4489715782880637831L;

    /**
     * Each BUNDLE_ constant is a compile-time String literal. Other classes that use one may have
     * the text inlined, so they need recompiling after a value changes. Nothing inside this class
     * reads these keys.
     */
    public static final String BUNDLE_BEAN = "checkbean";
    public static final String BUNDLE_UUID = "checkuuid";
    public static final String BUNDLE_CHECKTIME = "checktime";
    /**
     * The key texts are all lowercase while the field names are camel case. For example, entUuid
     * is paired with the key "entuuid" and entName with "entname".
     */
    public static final String BUNDLE_ENTUUID = "entuuid";
    public static final String BUNDLE_ENTNAME = "entname";
    public static final String BUNDLE_CKSCHEMA = "ckschema";
    public static final String BUNDLE_CKSCHEMAID = "ckschemaid";

    /**
     * CheckItemBean, CheckReviewBean, CheckTabReviewBean and CkContentBean each declare a
     * checkUuid field of the same name. No code here connects them.
     */
    private String checkUuid;
    //单位统一编号
    private String entUuid;
    //检查人员编码
    private String checkPsnId;
    //检查人员名称
    private String checkPsnName;
    //生产地址
    private String prodAddress;
    //法人
    private String legalRepr;
    //联系电话
    private String contactTel;
    //职务
    private String duty;
    //检查类别编码
    private String checkTypeCode;
    //检查类别
    private String checkTypeName;

    //部门ID
    private String departmentId;
    //检查地段
    private String checkLocale;
    //整改期限
    private String rectDeadline;
    //行业类别编码
    private String busiTypeCode;
    //行业类别
    private String busiTypeName;
    //主表Id
    private String chktabUuid;
    //主表名称
    private String chktabName;

    //检查时间
    private String checkTime;
    //检查开始时间
    private String startCheckTime;
    //检查结束时间
    private String endCheckTime;
    //检查描述
    private String checkDesc;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //单位名称
    private String entName;
    //统一社会信用代码证号
    private String cataCode;
    //工商营业执照代码
    private String listCode;
    //现场照片ID
    private String imgUuids;
    //注册码
    private String checkCardNo;
    //文件id
    private String fileUuid;
    //门类代码
    private String mainCode;
    //门类名称
    private String mainName;
    //门类下业务名称
    private String subName;
    //备注1
    private String remark1;
    //备注2
    private String remark2;
    //备注3
    private String remark3;
    //备注4
    private String remark4;

    /**
     * docNo and docFullNo are independent strings. docFullNo is not built from docNo here, so each
     * must be set on its own.
     */
    private String docNo;
    private String docFullNo;
    //公司统一编号
    private String companyUuid;
    //部门名称
    private String departmentName;

    /**
     * The matching keys are BUNDLE_CKSCHEMAID and BUNDLE_CKSCHEMA above, but nothing in the class
     * reads or writes these fields through those keys.
     */
    private String ckschemaUuid;
    private String ckschemaName;

    //检查方案类型
    private String ckActiveName;

    //是否远程督办
    private String isRemoteSup;
    //远程督办部门
    private String remoteSupDeptId;
    /**
     * This is the name counterpart of remoteSupDeptId. The two are stored independently, so
     * changing one leaves the other unchanged.
     */
    private String remoteSupDeptName;
    //远程督办人员
    private String remoteSupPsnId;
    /**
     * This is the name counterpart of remoteSupPsnId, stored separately. A setter call on one does
     * not clear or update the other.
     */
    private String remoteSupPsnName;

    //是否随机检查
    private String isRandom;

    /**
     * Like isRemoteSup and isRandom, this flag is kept as a String, not a boolean. Its value is
     * whatever text was set, it is null until then, and this class never parses it.
     */
    private String isUnaVisit;
    /**
     * visitLevel and visitLevelName form a code and name pair with no lookup between them. Each
     * one must be set by its own setter.
     */
    private String visitLevel;
    private String visitLevelName;

    /**
     * Every getter in the class returns the stored reference, or null if it was never set. Every
     * setter replaces the field without checks, so null and empty strings are accepted as given.
     */
    public String getCkActiveName() {
        return ckActiveName;
    }

    public void setCkActiveName(String ckActiveName) {
        this.ckActiveName = ckActiveName;
    }

    public String getCheckUuid() {
        return checkUuid;
    }

    public void setCheckUuid(String checkUuid) {
        this.checkUuid = checkUuid;
    }

    public String getEntUuid() {
        return entUuid;
    }

    public void setEntUuid(String entUuid) {
        this.entUuid = entUuid;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getDocFullNo() {
        return docFullNo;
    }

    public void setDocFullNo(String docFullNo) {
        this.docFullNo = docFullNo;
    }

    /**
     * entName also appears on CheckTabReviewBean and ConstructBean. Each copy is independent, and
     * this bean does not fill it from entUuid.
     */
    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    /**
     * This is a single String despite the plural name. The class neither splits nor counts its
     * contents, so any separator format is decided where the value is built.
     */
    public String getImgUuids() {
        return imgUuids;
    }

    public void setImgUuids(String imgUuids) {
        this.imgUuids = imgUuids;
    }

    /**
     * rectDeadline is held as text with no date parsing. CheckItemBean has its own rectDeadline,
     * which is not linked to this one.
     */
    public String getRectDeadline() {
        return rectDeadline;
    }

    public void setRectDeadline(String rectDeadline) {
        this.rectDeadline = rectDeadline;
    }

    /**
     * chktabUuid and chktabName are stored separately. Setting the ID does not look up or change
     * the name.
     */
    public String getChktabUuid() {
        return chktabUuid;
    }

    public void setChktabUuid(String chktabUuid) {
        this.chktabUuid = chktabUuid;
    }

    public String getChktabName() {
        return chktabName;
    }

    public void setChktabName(String chktabName) {
        this.chktabName = chktabName;
    }

    public String getProdAddress() {
        return prodAddress;
    }

    public void setProdAddress(String prodAddress) {
        this.prodAddress = prodAddress;
    }

    public String getLegalRepr() {
        return legalRepr;
    }

    public void setLegalRepr(String legalRepr) {
        this.legalRepr = legalRepr;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getCheckTypeCode() {
        return checkTypeCode;
    }

    public void setCheckTypeCode(String checkTypeCode) {
        this.checkTypeCode = checkTypeCode;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getCheckPsnId() {
        return checkPsnId;
    }

    public void setCheckPsnId(String checkPsnId) {
        this.checkPsnId = checkPsnId;
    }

    public String getCheckPsnName() {
        return checkPsnName;
    }

    public void setCheckPsnName(String checkPsnName) {
        this.checkPsnName = checkPsnName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCheckLocale() {
        return checkLocale;
    }

    public void setCheckLocale(String checkLocale) {
        this.checkLocale = checkLocale;
    }

    /**
     * checkTime, startCheckTime and endCheckTime are three unrelated strings. No ordering between
     * start and end is enforced, so an end earlier than the start is kept as is.
     */
    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getStartCheckTime() {
        return startCheckTime;
    }

    public void setStartCheckTime(String startCheckTime) {
        this.startCheckTime = startCheckTime;
    }

    public String getEndCheckTime() {
        return endCheckTime;
    }

    public void setEndCheckTime(String endCheckTime) {
        this.endCheckTime = endCheckTime;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public String getBusiTypeCode() {
        return busiTypeCode;
    }

    public void setBusiTypeCode(String busiTypeCode) {
        this.busiTypeCode = busiTypeCode;
    }

    public String getBusiTypeName() {
        return busiTypeName;
    }

    public void setBusiTypeName(String busiTypeName) {
        this.busiTypeName = busiTypeName;
    }

    /**
     * Coordinates are held as String. There is no numeric conversion or range check, so a value
     * like "181" or an empty string is stored unchanged.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * latitude is declared before longitude, but the declaration order does not affect the
     * accessors. Default serialization writes fields by name, so the order is not part of the
     * stored form.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCheckCardNo() {
        return checkCardNo;
    }

    public void setCheckCardNo(String checkCardNo) {
        this.checkCardNo = checkCardNo;
    }

    public String getFileUuid() {
        return fileUuid;
    }

    public void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getCataCode() {
        return cataCode;
    }

    public void setCataCode(String cataCode) {
        this.cataCode = cataCode;
    }

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getCompanyUuid() {
        return companyUuid;
    }

    public void setCompanyUuid(String companyUuid) {
        this.companyUuid = companyUuid;
    }

    /**
     * The four remark fields are generic slots with no meaning assigned in this class. Each is
     * read and written on its own.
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

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getCkschemaUuid() {
        return ckschemaUuid;
    }

    public void setCkschemaUuid(String ckschemaUuid) {
        this.ckschemaUuid = ckschemaUuid;
    }

    public String getCkschemaName() {
        return ckschemaName;
    }

    public void setCkschemaName(String ckschemaName) {
        this.ckschemaName = ckschemaName;
    }

    /**
     * isRemoteSup is text rather than boolean. The remoteSup department and person fields are not
     * cleared or checked against it when it changes.
     */
    public String getIsRemoteSup() {
        return isRemoteSup;
    }

    public void setIsRemoteSup(String isRemoteSup) {
        this.isRemoteSup = isRemoteSup;
    }

    public String getRemoteSupDeptId() {
        return remoteSupDeptId;
    }

    public void setRemoteSupDeptId(String remoteSupDeptId) {
        this.remoteSupDeptId = remoteSupDeptId;
    }

    public String getRemoteSupDeptName() {
        return remoteSupDeptName;
    }

    public void setRemoteSupDeptName(String remoteSupDeptName) {
        this.remoteSupDeptName = remoteSupDeptName;
    }

    public String getRemoteSupPsnId() {
        return remoteSupPsnId;
    }

    public void setRemoteSupPsnId(String remoteSupPsnId) {
        this.remoteSupPsnId = remoteSupPsnId;
    }

    public String getRemoteSupPsnName() {
        return remoteSupPsnName;
    }

    public void setRemoteSupPsnName(String remoteSupPsnName) {
        this.remoteSupPsnName = remoteSupPsnName;
    }

    /**
     * isRandom is not evaluated anywhere in this class. It is returned exactly as set, including
     * null.
     */
    public String getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(String isRandom) {
        this.isRandom = isRandom;
    }

    public String getIsUnaVisit() {
        return isUnaVisit;
    }

    public void setIsUnaVisit(String isUnaVisit) {
        this.isUnaVisit = isUnaVisit;
    }

    public String getVisitLevel() {
        return visitLevel;
    }

    public void setVisitLevel(String visitLevel) {
        this.visitLevel = visitLevel;
    }

    public String getVisitLevelName() {
        return visitLevelName;
    }

    public void setVisitLevelName(String visitLevelName) {
        this.visitLevelName = visitLevelName;
    }
}
