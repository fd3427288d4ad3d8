/*
 * Holds one expert assigned to a participation request: id, name, major and how the expert was
 * drawn, all as strings. The major and draw method are stored as names, not codes.
 */
package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * 专家_实体类: one expert of an expert-participation request.
 */
public class ProfessorBean implements Serializable {

	/**
	 * Serialization version; changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 237674645177116760L;

	/** 专家UUID */
	private String professorUuid;
	/** 姓名 */
	private String name;
	/** 专业名称 */
	private String majorName;
	/** 抽取方式名称 */
	private String sourceMethodName;

	public String getProfessorUuid() {
		return professorUuid;
	}

	public void setProfessorUuid(String professorUuid) {
		this.professorUuid = professorUuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getSourceMethodName() {
		return sourceMethodName;
	}

	public void setSourceMethodName(String sourceMethodName) {
		this.sourceMethodName = sourceMethodName;
	}

}
