/*
 * Holds one expert's profile: id, name, sex, age, employer, level, title, studied and practised
 * majors, category and industry. The three remark slots double as counters on the expert home
 * page. Nothing in the class ties the two uses together, so which fields are set depends on the
 * code that fills the instance.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 专家信息；专家首页统计时 remark1-3 为待评审、已评审、活动记录数量
 */
public class ExpertInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String expUuid;//专家标识
	private String expName;//姓名
	private String sex;//性别
	/**
	 * Age is text rather than a number, so ranges or averages need parsing, and null must be
	 * handled first.
	 */
	private String age;//年龄
	private String companyName;//工作单位
	private String expLevel;//专家级别
	private String postType;//职称
	private String major;//所学专业
	private String jobMajor;//从事专业
	private String jobType;//专家类别
	private String industry;//行业
	/**
	 * Counts arrive as text, so parse them before adding: "3" + "2" with the + operator gives
	 * "32", but Integer.parseInt on each gives 5.
	 */
	private String remark1;//待评审数量
	private String remark2;//已评审数量
	private String remark3;//活动记录数量

	public String getExpUuid() {
		return expUuid;
	}

	public void setExpUuid(String expUuid) {
		this.expUuid = expUuid;
	}

	public String getExpName() {
		return expName;
	}

	public void setExpName(String expName) {
		this.expName = expName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getExpLevel() {
		return expLevel;
	}

	public void setExpLevel(String expLevel) {
		this.expLevel = expLevel;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getJobMajor() {
		return jobMajor;
	}

	public void setJobMajor(String jobMajor) {
		this.jobMajor = jobMajor;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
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
