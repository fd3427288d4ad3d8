/*
 * Holds one hidden-danger record through its whole lifecycle: the inspection that found it, its
 * classification, where it is, and the rectification that followed, with images referenced by id
 * strings. All state is String fields reached through plain getters and setters, so the class does
 * no validation, date handling or code-to-name lookup. Its public constants are key names for
 * passing a bean, its id, a list, a source, a rectification status, an enterprise name and a
 * check-date range between components.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 隐患基本信息实体类
 * 
 */
public class HdangerBean implements Serializable{
	public static final String BUNDLE_BEAN="bean";
	public static final String BUNDLE_HDSOURCE="hdSource";
	public static final String BUNDLE_RECTSTATUS="rectStatus";
	public static final String BUNDLE_DEALY="bundle_dealy";
	/**
	 * Its text differs from EnterpriseBean.BUNDLE_UUID and EnvironmentBean.BUNDLE_UUID, so a
	 * reader must use the constant of the class that stored the value.
	 */
	public static final String BUNDLE_UUID="hduuid";
	/**企业名称*/
	public static final String BUNDLE_ENTNAME="entName";
	public static final String BUNDLE_LIST="hdlist";
	/**检查日期，起始日期*/
	public static final String BUNDLE_CHECKDATES="checkdates";
	/**检查日期，截止日期*/
	public static final String BUNDLE_CHECKDATEE="checkdatee";
	/**
	 * Same number as EnterpriseBean's; there is no clash, because Java compares it only against
	 * the stored id of the same class name.
	 */
	private static final long serialVersionUID = 4489715782880637831L;
	/**隐患UUID   */
	private String hdUuid;
	/**检查表UUID   */
	private String checkUuid;
	/**检查日期    */
	private String checkDate;
	/**检查人员    */
	private String checkerName;
	/**限期整改时间    */
	private String rectDeadline;
	/**整改类型代码   */
	private String rectTypeCode;
	/**整改类型名称   */
	private String rectTypeName;
	/**隐患类型代码   */
	private String hdTypeCode;
	/**隐患类型名称   */
	private String hdTypeName;
	/**隐患等级代码    */
	private String hdLevelCode;
	/**隐患等级名称    */
	private String hdLevelName;
	/**隐患来源代码    */
	private String hdSourceCode;
	/**隐患来源名称    */
	private String hdSourceName;
	/**企业ID                     */
	private String entId;
	/**企业名称                     */
	private String entName;
	/**隐患名称    */
	private String hdName;
	/**隐患描述   */
	private String hdDesc;
	/**隐患地点   */
	private String hdLocation;
	/**隐患位置     */
	private String hdPosition;
	/**整改状态代码   */
	private String rectStatusCode;
	/**整改状态名称   */
	private String rectStatusName;
	/**附件UUID    */
	private String imgUuids;
	/**整改时间   */
	private String rectTime;
	/**整改图片   */
	private String rectImgUuids;
	/**整改描述   */
	private String rectDesc;
	/**  扩展字段1  */
	private String remark1;
	/**  扩展字段2  */
	private String remark2;
	/**  扩展字段3  */
	private String remark3;
	
	public String getHdName() {
		return hdName;
	}
	public void setHdName(String hdName) {
		this.hdName = hdName;
	}
	public String getHdUuid() {
		return hdUuid;
	}
	public void setHdUuid(String hdUuid) {
		this.hdUuid = hdUuid;
	}
	public String getCheckUuid() {
		return checkUuid;
	}
	public void setCheckUuid(String checkUuid) {
		this.checkUuid = checkUuid;
	}
	public String getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
	public String getCheckerName() {
		return checkerName;
	}
	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}
	/**
	 * Like every code/name pair here, the code and rectTypeName are set separately, and setting
	 * one never updates the other.
	 */
	public String getRectTypeCode() {
		return rectTypeCode;
	}
	public void setRectTypeCode(String rectTypeCode) {
		this.rectTypeCode = rectTypeCode;
	}
	public String getRectTypeName() {
		return rectTypeName;
	}
	public void setRectTypeName(String rectTypeName) {
		this.rectTypeName = rectTypeName;
	}
	/**
	 * The deadline, checkDate and rectTime are stored as text, so any overdue test must parse
	 * them; comparing raw strings orders them correctly only if every value uses the same
	 * zero-padded format.
	 */
	public String getRectDeadline() {
		return rectDeadline;
	}
	public void setRectDeadline(String rectDeadline) {
		this.rectDeadline = rectDeadline;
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
	public String getHdLevelCode() {
		return hdLevelCode;
	}
	public void setHdLevelCode(String hdLevelCode) {
		this.hdLevelCode = hdLevelCode;
	}
	public String getHdLevelName() {
		return hdLevelName;
	}
	public void setHdLevelName(String hdLevelName) {
		this.hdLevelName = hdLevelName;
	}
	public String getHdSourceCode() {
		return hdSourceCode;
	}
	public void setHdSourceCode(String hdSourceCode) {
		this.hdSourceCode = hdSourceCode;
	}
	public String getHdSourceName() {
		return hdSourceName;
	}
	public void setHdSourceName(String hdSourceName) {
		this.hdSourceName = hdSourceName;
	}
	/**
	 * Named entId here, while FollowBean and EnvironmentBean call the enterprise id entUuid, so
	 * mapping code must use this accessor.
	 */
	public String getEntId() {
		return entId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getHdDesc() {
		return hdDesc;
	}
	public void setHdDesc(String hdDesc) {
		this.hdDesc = hdDesc;
	}
	public String getHdLocation() {
		return hdLocation;
	}
	public void setHdLocation(String hdLocation) {
		this.hdLocation = hdLocation;
	}
	public String getHdPosition() {
		return hdPosition;
	}
	public void setHdPosition(String hdPosition) {
		this.hdPosition = hdPosition;
	}
	/**
	 * The status code is not tied to rectTime or rectDesc; nothing here stops a record from
	 * carrying any status while those are still null.
	 */
	public String getRectStatusCode() {
		return rectStatusCode;
	}
	public void setRectStatusCode(String rectStatusCode) {
		this.rectStatusCode = rectStatusCode;
	}
	public String getRectStatusName() {
		return rectStatusName;
	}
	public void setRectStatusName(String rectStatusName) {
		this.rectStatusName = rectStatusName;
	}
	public String getImgUuids() {
		return imgUuids;
	}
	public void setImgUuids(String imgUuids) {
		this.imgUuids = imgUuids;
	}
	public String getRectTime() {
		return rectTime;
	}
	public void setRectTime(String rectTime) {
		this.rectTime = rectTime;
	}
	/**
	 * Kept apart from imgUuids: per the field comments, this string lists the rectification
	 * images, and the other lists the attachments of the danger itself.
	 */
	public String getRectImgUuids() {
		return rectImgUuids;
	}
	public void setRectImgUuids(String rectImgUuids) {
		this.rectImgUuids = rectImgUuids;
	}
	public String getRectDesc() {
		return rectDesc;
	}
	public void setRectDesc(String rectDesc) {
		this.rectDesc = rectDesc;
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
