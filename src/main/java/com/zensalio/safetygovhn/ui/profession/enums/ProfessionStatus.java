/*
 * Holds the review stages, each with a display name and a code, and getProfessionStatus finds a
 * stage by its code, falling back to UNDEFINE_UNDEFINE when nothing matches.
 */
package com.zensalio.safetygovhn.ui.profession.enums;

public enum ProfessionStatus {
	UNDEFINE_UNDEFINE("未定义","")
	,S1("业务处室负责人审核","SYS280402")
	,S2("审核处室经办人审核","SYS280403")
	,S3("审核处室负责人审核","SYS280404")
	,S4("业务处室分管领导审核","SYS280405");
	
	private String name;

	private String code;

	private ProfessionStatus(String _name, String _code) {
		this.name = _name;
		this.code = _code;
	}

	/** 根据编码获取对应对象 */
	public static ProfessionStatus getProfessionStatus(String code) {
		// The loop calls equals on each constant's code, so a null or unmatched argument leaves
		// this default in place.
		ProfessionStatus rs = UNDEFINE_UNDEFINE;
		for (ProfessionStatus v : values()) {
			if (v.getCode().equals(code)) {
				rs = v;
				break;
			}
		}
		return rs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}



}
