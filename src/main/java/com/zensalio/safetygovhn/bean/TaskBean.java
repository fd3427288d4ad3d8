/*
 * Serializable record for one work item. It holds identifiers, type and source codes, party and
 * contact details, dates, handling results, next-step assignees and two nested lists, almost all
 * as Strings. The fields are public and also have getters and setters that read or write the same
 * field, so code may use either route and both see the same value. Nothing is derived, validated
 * or defaulted: a new instance has every field null, including both lists. Three public String
 * constants supply fixed key names, and the class itself never reads them.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskBean implements Serializable{
	
	/**
	 * 待办
	 */
	public static final String BUNDLE_BEAN = "bundle_bean";
	/**
	 * These key constants, like BUNDLE_BEAN above, are compile-time constants, so Java copies
	 * their values into every class that uses them. After changing a value, recompile those
	 * classes or they keep the old text.
	 */
	public static final String BUNDLE_UUID = "bundle_uuid";
	public static final String BUNDLE_LEVELCODE = "bundle_levelcode";
	/**
	 * A fixed UID lets serialized instances stay readable across compatible changes such as adding
	 * a field. Changing this number makes previously serialized TaskBean data fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -4206857010352494518L;
	/**
	 * Public fields and their accessors share one storage slot. A direct write such as
	 * bean.levelCode = "x" is visible through getLevelCode() at once, and a setter call is visible
	 * to direct reads.
	 */
	public String levelCode;
	public String levelName;
	public String objectId;
	public String taskSourceCode;
	public String procesTypeCode;
	public String procesId;
	public String taskSource;
	public String taskName;
	public String taskDetail;
	public String taskNumber;
	public String isChkval;
	public String exeSituation;
	public String contentName;
	public String contentPath;
	/**
	 * Serializing the bean also serializes this list and each element. A non-null list of
	 * ApprovedBean objects only serializes if ApprovedBean is Serializable; otherwise writeObject
	 * throws NotSerializableException. A null list serializes without trouble.
	 */
	public ArrayList<ApprovedBean> approvalList;
	
	/**
	 * This block holds identity and type fields separate from those above. The class never checks
	 * that a code matches its name: taskTypeCode and taskTypeName are set independently and can
	 * disagree.
	 */
	public String taskId;
	public String taskTypeCode;
	public String taskTypeName;
	public String taskTypeEngName;
	public String eventBrief;//事件简述
	//举报件
	public String informSource;//举报来源
	/**
	 * Dates in this class are plain Strings with no enforced format. Comparing or sorting them as
	 * text only gives date order if every producer writes the same fixed-width layout.
	 */
	public String informDate;
	public String informWorkno;//举报登记号
	public String informer;//举报单位/人
	public String informTel;//举报人电话
	public String informDesc;//举报问题

	//投诉件
	public String complainSource;//投诉来源
	public String complainDate;
	public String complainWorkno;//投诉登记号

	//交办
	public String assignOrgname;//交办单位
	public String assignDate;
	public String assignDesc;//交办意见
	//转办
	public String transferOrgname;//转办单位
	public String transferDesc;   //转办意见
	
	//网络曝光件
	public String mediaName;//曝光网站
	public String exposeDate;
	public String newsTitle;//曝光标题
	public String exposeDesc;//曝光描述
	public String remark1;//描述
	
	/**
	 * transferDate and transferPer sit apart from transferOrgname and transferDesc. Nothing keeps
	 * the four in step, so setting one leaves the others as they were.
	 */
	public String transferDate;
	public String transferPer;//接收人
	
	//待签收
	public String admDept;
	/**
	 * Flag-like values such as this one and isChkval are Strings, not booleans. Callers must agree
	 * on the exact text, and null is possible and distinct from any text.
	 */
	public String isContiDeal;
	
	//事故报告
	public String situDescri;//  事件简况
	
	public String proDate;
	public String underTakeDept;
	public String underTakePerson;
	
	//网络投诉期限开始和结束日期
	public String proDateStart;
	/**
	 * proDateStart and proDateEnd are stored independently. The class does not check that both are
	 * present or that the end comes after the start.
	 */
	public String proDateEnd;
	
	public String regisTime;
	//联系电话   
	public String litigantPhone;
	//邮编       
	public String litigantPostCode;
	//地址       
	public String litigantAddr;
	//当事人     
	public String litigantName;
	//内容        
	public String taskBaseContent;
	
	
	public String taskReason;
	
	public String closTime;
	
	//提交事件人
	public String submiPerson;
	//提交时间          
	public String submitTime;
	public String checkValue;
	public String checkStyle;
	/**
	 * dealResultName, dealResult and the dealResultCode declared below are three independent
	 * fields. The bean does not map a code to its name, so updating one without the others can
	 * leave them disagreeing.
	 */
	public String dealResultName;
	public String dealResult;
	//备注
	public String remark;
	//反馈意见
	public String dealOpinion;
	//下一环节办理人
	public String nextDealPerId;
	//下一环节承办人  
	public String nextDealPerName;
	public String nextDeptName;
	public String dealResultCode;
	public String docsendTime;
	/**
	 * Spellings such as delaydeadLine and dealyReson appear in the fields and their accessors.
	 * Java serialization matches fields by name, so renaming one drops its value when older
	 * serialized data is read, and breaks any code using the public field directly.
	 */
	public String delaydeadLine;
	public String dealyReson;
   
	/**
	 * The same serialization rule as for approvalList applies here to CkContentBean elements. This
	 * list is also null until a caller sets one.
	 */
	public ArrayList<CkContentBean> ckContentList;
    
    public String linkPsnName;
  //证照类型
    public String trialType;
    public String chenBanPer;
	/**
	 * undertakeDeptName and undertakePsnName differ from underTakeDept and underTakePerson,
	 * declared earlier, in capitalisation and suffix. They are separate fields with separate
	 * accessors, so writing one pair leaves the other pair unchanged.
	 */
	public String undertakeDeptName;
	public String undertakePsnName;
	
	public String approveMatters;
    public String approvalReason;

  	public String checkerName;
  
  	//待办理-回退意见
  	public String undertakePsnOpinion;
  	
    public String checkPlanDate;
    public String ckschemaName;

	/**
	 * Like every other field these have no default, so code that shows them must handle null.
	 */
	public String industryTypeName ;
	public String prodAddress ;


	/**
	 * Only runs Object's constructor. Every field, both lists included, starts null, so code that
	 * adds to approvalList or ckContentList must first store a list.
	 */
	public TaskBean() {
		super();
	}

	public String getIsChkval() {
		return isChkval;
	}

	/**
	 * Setters store the argument exactly as given, with no trimming, null check or format check.
	 * An empty string and null therefore stay distinct for later readers.
	 */
	public void setIsChkval(String isChkval) {
		this.isChkval = isChkval;
	}

	public String getEventBrief() {
		return eventBrief;
	}

	public void setEventBrief(String eventBrief) {
		this.eventBrief = eventBrief;
	}

	public String getInformSource() {
		return informSource;
	}

	public void setInformSource(String informSource) {
		this.informSource = informSource;
	}

	public String getInformDate() {
		return informDate;
	}

	public void setInformDate(String informDate) {
		this.informDate = informDate;
	}

	public String getInformWorkno() {
		return informWorkno;
	}

	public void setInformWorkno(String informWorkno) {
		this.informWorkno = informWorkno;
	}

	public String getInformer() {
		return informer;
	}

	public void setInformer(String informer) {
		this.informer = informer;
	}

	public String getInformTel() {
		return informTel;
	}

	public void setInformTel(String informTel) {
		this.informTel = informTel;
	}

	public String getInformDesc() {
		return informDesc;
	}

	public void setInformDesc(String informDesc) {
		this.informDesc = informDesc;
	}

	public String getComplainSource() {
		return complainSource;
	}

	public void setComplainSource(String complainSource) {
		this.complainSource = complainSource;
	}

	public String getComplainDate() {
		return complainDate;
	}

	public void setComplainDate(String complainDate) {
		this.complainDate = complainDate;
	}

	public String getComplainWorkno() {
		return complainWorkno;
	}

	public void setComplainWorkno(String complainWorkno) {
		this.complainWorkno = complainWorkno;
	}

	public String getAssignOrgname() {
		return assignOrgname;
	}

	public void setAssignOrgname(String assignOrgname) {
		this.assignOrgname = assignOrgname;
	}

	public String getAssignDate() {
		return assignDate;
	}

	public void setAssignDate(String assignDate) {
		this.assignDate = assignDate;
	}

	public String getAssignDesc() {
		return assignDesc;
	}

	public void setAssignDesc(String assignDesc) {
		this.assignDesc = assignDesc;
	}

	public String getTransferOrgname() {
		return transferOrgname;
	}

	public void setTransferOrgname(String transferOrgname) {
		this.transferOrgname = transferOrgname;
	}

	public String getTransferDesc() {
		return transferDesc;
	}

	public void setTransferDesc(String transferDesc) {
		this.transferDesc = transferDesc;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public String getExposeDate() {
		return exposeDate;
	}

	public void setExposeDate(String exposeDate) {
		this.exposeDate = exposeDate;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getExposeDesc() {
		return exposeDesc;
	}

	public void setExposeDesc(String exposeDesc) {
		this.exposeDesc = exposeDesc;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public void setTransferDate(String transferDate) {
		this.transferDate = transferDate;
	}

	public String getTransferPer() {
		return transferPer;
	}

	public void setTransferPer(String transferPer) {
		this.transferPer = transferPer;
	}

	public String getAdmDept() {
		return admDept;
	}

	public void setAdmDept(String admDept) {
		this.admDept = admDept;
	}

	
	public String getIsContiDeal() {
		return isContiDeal;
	}

	public void setIsContiDeal(String isContiDeal) {
		this.isContiDeal = isContiDeal;
	}

	public String getChenBanPer() {
		return chenBanPer;
	}

	public void setChenBanPer(String chenBanPer) {
		this.chenBanPer = chenBanPer;
	}

	public String getSituDescri() {
		return situDescri;
	}

	public void setSituDescri(String situDescri) {
		this.situDescri = situDescri;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getProcesTypeCode() {
		return procesTypeCode;
	}

	public void setProcesTypeCode(String procesTypeCode) {
		this.procesTypeCode = procesTypeCode;
	}

	public String getTaskTypeEngName() {
		return taskTypeEngName;
	}

	public void setTaskTypeEngName(String taskTypeEngName) {
		this.taskTypeEngName = taskTypeEngName;
	}

	public String getDocsendTime() {
		return docsendTime;
	}

	public void setDocsendTime(String docsendTime) {
		this.docsendTime = docsendTime;
	}

	public String getDelaydeadLine() {
		return delaydeadLine;
	}

	public void setDelaydeadLine(String delaydeadLine) {
		this.delaydeadLine = delaydeadLine;
	}

	public String getDealyReson() {
		return dealyReson;
	}

	public void setDealyReson(String dealyReson) {
		this.dealyReson = dealyReson;
	}

	public String getNextDeptName() {
		return nextDeptName;
	}

	public void setNextDeptName(String nextDeptName) {
		this.nextDeptName = nextDeptName;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskSource() {
		return taskSource;
	}

	public void setTaskSource(String taskSource) {
		this.taskSource = taskSource;
	}

	public String getTaskReason() {
		return taskReason;
	}

	public void setTaskReason(String taskReason) {
		this.taskReason = taskReason;
	}

	public String getRegisTime() {
		return regisTime;
	}

	public void setRegisTime(String regisTime) {
		this.regisTime = regisTime;
	}

	public String getTaskBaseContent() {
		return taskBaseContent;
	}

	public void setTaskBaseContent(String taskBaseContent) {
		this.taskBaseContent = taskBaseContent;
	}

	public String getLitigantName() {
		return litigantName;
	}

	public void setLitigantName(String litigantName) {
		this.litigantName = litigantName;
	}

	public String getLitigantPhone() {
		return litigantPhone;
	}

	public void setLitigantPhone(String litigantPhone) {
		this.litigantPhone = litigantPhone;
	}

	public String getLitigantAddr() {
		return litigantAddr;
	}

	public void setLitigantAddr(String litigantAddr) {
		this.litigantAddr = litigantAddr;
	}

	public String getLitigantPostCode() {
		return litigantPostCode;
	}

	public void setLitigantPostCode(String litigantPostCode) {
		this.litigantPostCode = litigantPostCode;
	}

	public String getUnderTakeDept() {
		return underTakeDept;
	}

	public void setUnderTakeDept(String underTakeDept) {
		this.underTakeDept = underTakeDept;
	}

	public String getUnderTakePerson() {
		return underTakePerson;
	}

	public void setUnderTakePerson(String underTakePerson) {
		this.underTakePerson = underTakePerson;
	}

	public String getSubmiPerson() {
		return submiPerson;
	}

	public void setSubmiPerson(String submiPerson) {
		this.submiPerson = submiPerson;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getClosTime() {
		return closTime;
	}

	public void setClosTime(String closTime) {
		this.closTime = closTime;
	}

	public String getDealResult() {
		return dealResult;
	}

	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}

	public String getExeSituation() {
		return exeSituation;
	}

	public void setExeSituation(String exeSituation) {
		this.exeSituation = exeSituation;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	/**
	 * Returns the stored list itself, not a copy. Any change the caller makes to it shows up in
	 * this bean and in anything else holding the same list.
	 */
	public ArrayList<ApprovedBean> getApprovalList() {
		return approvalList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list also change this bean.
	 * Passing null clears the list.
	 */
	public void setApprovalList(ArrayList<ApprovedBean> approvalList) {
		this.approvalList = approvalList;
	}

	public String getTaskNumber() {
		return taskNumber;
	}

	public void setTaskNumber(String taskNumber) {
		this.taskNumber = taskNumber;
	}

	public String getTaskTypeCode() {
		return taskTypeCode;
	}

	public void setTaskTypeCode(String taskTypeCode) {
		this.taskTypeCode = taskTypeCode;
	}

	public String getTaskTypeName() {
		return taskTypeName;
	}

	public void setTaskTypeName(String taskTypeName) {
		this.taskTypeName = taskTypeName;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getProcesId() {
		return procesId;
	}

	public void setProcesId(String procesId) {
		this.procesId = procesId;
	}

	public String getProDate() {
		return proDate;
	}

	public void setProDate(String proDate) {
		this.proDate = proDate;
	}

	public String getProDateStart() {
		return proDateStart;
	}

	public void setProDateStart(String proDateStart) {
		this.proDateStart = proDateStart;
	}

	public String getProDateEnd() {
		return proDateEnd;
	}

	public void setProDateEnd(String proDateEnd) {
		this.proDateEnd = proDateEnd;
	}

	public String getDealResultCode() {
		return dealResultCode;
	}

	public void setDealResultCode(String dealResultCode) {
		this.dealResultCode = dealResultCode;
	}

	public String getDealResultName() {
		return dealResultName;
	}

	public void setDealResultName(String dealResultName) {
		this.dealResultName = dealResultName;
	}

	public String getDealOpinion() {
		return dealOpinion;
	}

	public void setDealOpinion(String dealOpinion) {
		this.dealOpinion = dealOpinion;
	}

	public String getNextDealPerId() {
		return nextDealPerId;
	}

	public void setNextDealPerId(String nextDealPerId) {
		this.nextDealPerId = nextDealPerId;
	}

	public String getNextDealPerName() {
		return nextDealPerName;
	}

	public void setNextDealPerName(String nextDealPerName) {
		this.nextDealPerName = nextDealPerName;
	}

	public String getCkschemaName() {
		return ckschemaName;
	}

	public void setCkschemaName(String ckschemaName) {
		this.ckschemaName = ckschemaName;
	}

	public String getProdAddress() {
		return prodAddress;
	}

	public void setProdAddress(String prodAddress) {
		this.prodAddress = prodAddress;
	}

	public String getLinkPsnName() {
		return linkPsnName;
	}

	public void setLinkPsnName(String linkPsnName) {
		this.linkPsnName = linkPsnName;
	}

	public String getIndustryTypeName() {
		return industryTypeName;
	}

	public void setIndustryTypeName(String industryTypeName) {
		this.industryTypeName = industryTypeName;
	}

	public String getCheckPlanDate() {
		return checkPlanDate;
	}

	public void setCheckPlanDate(String checkPlanDate) {
		this.checkPlanDate = checkPlanDate;
	}

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	public String getCheckStyle() {
		return checkStyle;
	}

	public void setCheckStyle(String checkStyle) {
		this.checkStyle = checkStyle;
	}

	public String getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}

	/**
	 * remark and remark1 are different fields with their own accessors, so getRemark never returns
	 * remark1.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTrialType() {
		return trialType;
	}

	public void setTrialType(String trialType) {
		this.trialType = trialType;
	}

	public String getUndertakeDeptName() {
		return undertakeDeptName;
	}

	public void setUndertakeDeptName(String undertakeDeptName) {
		this.undertakeDeptName = undertakeDeptName;
	}

	public String getUndertakePsnName() {
		return undertakePsnName;
	}

	public void setUndertakePsnName(String undertakePsnName) {
		this.undertakePsnName = undertakePsnName;
	}

	public String getApproveMatters() {
		return approveMatters;
	}

	public void setApproveMatters(String approveMatters) {
		this.approveMatters = approveMatters;
	}

	public String getApprovalReason() {
		return approvalReason;
	}

	public void setApprovalReason(String approvalReason) {
		this.approvalReason = approvalReason;
	}

	public String getUndertakePsnOpinion() {
		return undertakePsnOpinion;
	}

	public void setUndertakePsnOpinion(String undertakePsnOpinion) {
		this.undertakePsnOpinion = undertakePsnOpinion;
	}

	/**
	 * Like getApprovalList, this hands out the bean's own list, so mutations through it are
	 * shared.
	 */
	public ArrayList<CkContentBean> getCkContentList() {
		return ckContentList;
	}

	public void setCkContentList(ArrayList<CkContentBean> ckContentList) {
		this.ckContentList = ckContentList;
	}

	public String getTaskDetail() {
		return taskDetail;
	}

	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}

	/**
	 * taskSourceCode and taskSource are set separately, and nothing here keeps the code and its
	 * text matched.
	 */
	public String getTaskSourceCode() {
		return taskSourceCode;
	}

	public void setTaskSourceCode(String taskSourceCode) {
		this.taskSourceCode = taskSourceCode;
	}

	
	
}
