/*
 * Holds one user's account, organisation, contact and permission data as strings, plus a selection
 * flag. The same shape serves both the logged-in user and the rows of a user list, and several
 * fields have counterparts in Constant.User, which holds the logged-in user. Nothing is parsed or
 * validated, and an unset field reads back as null.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * A user of the system: the logged-in user (from /gov/userlogin.action, kept by LoginService)
 * and the users synchronised into the sysUser table (SysUserDao). permission holds the user's
 * permission codes separated by commas; remark1 is the user's area.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userUuid;
	private String userName;
	private String userPwd;
	private String userCName;
	private String jobId;
	private String jobName;
	/**
	 * The id and the display name are stored separately and never kept in step, so setting
	 * companyId leaves companyName as it was.
	 */
	private String companyId;
	private String companyName;
	private String departmentId;
	private String departmentName;
	private String photoPath;
	/**
	 * The three phone fields are independent strings, and none is derived from another.
	 */
	private String telePhone;
	private String phone;
	private String smallPhone;
	/**
	 * Comma-separated permission codes; when Constant.USE_PERMISSION is true, screens show only
	 * the entries whose code appears here.
	 */
	private String permission;
	/**
	 * The user's area id. Constant.User.AREA_ID is documented as this value, and JSInterface sends
	 * it as busiDistId, so a wrong area here changes every statistic the pages draw.
	 */
	private String remark1;
	private String remark2;
	private String remark3;
	private String remark4;
	private String remark5;
	/**
	 * A string, not a boolean: "1" marks a provincial user, so compare it with equals rather than
	 * expecting true or false.
	 */
	private String isProv;
	private String supDeptId;
	/**
	 * Level of the user's business district, the counterpart of Constant.User.BUSIDISLEVEL.
	 */
	private String busiDistIdLevel;
	/**
	 * Dictionary code and name belong together but are set separately.
	 */
	private String dicCode;
	private String dicName;
	/**
	 * Defaults to false on each new instance; only setChecked changes it, independently of every
	 * other field.
	 */
	private boolean checked;

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserCName() {
		return userCName;
	}

	public void setUserCName(String userCName) {
		this.userCName = userCName;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSmallPhone() {
		return smallPhone;
	}

	public void setSmallPhone(String smallPhone) {
		this.smallPhone = smallPhone;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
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

	public String getRemark5() {
		return remark5;
	}

	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}

	public String getIsProv() {
		return isProv;
	}

	public void setIsProv(String isProv) {
		this.isProv = isProv;
	}

	public String getSupDeptId() {
		return supDeptId;
	}

	public void setSupDeptId(String supDeptId) {
		this.supDeptId = supDeptId;
	}

	public String getBusiDistIdLevel() {
		return busiDistIdLevel;
	}

	public void setBusiDistIdLevel(String busiDistIdLevel) {
		this.busiDistIdLevel = busiDistIdLevel;
	}

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
