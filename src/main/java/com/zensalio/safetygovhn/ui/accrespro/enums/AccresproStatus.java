package com.zensalio.safetygovhn.ui.accrespro.enums;

/**
 * 预案备案审批状态: the steps of an emergency-plan filing application. The B steps are the same
 * steps reached again after a return.
 */
public enum AccresproStatus {
	UNDEFINE_UNDEFINE("未定义", ""),
	ACC_S1("分配任务", "SYS290128"),
	ACC_S1B("退回_分配任务", "SYS290129"),
	ACC_S2("处长审核", "SYS290131"),
	ACC_S2B("退回_处长审核", "SYS290132"),
	ACC_S3("领导审核", "SYS290123"),
	ACC_S3B("退回_领导审核", "SYS290124"),
	ACC_END("办结", "SYS290199");

	private String name;
	private String code;

	private AccresproStatus(String name, String code) {
		this.name = name;
		this.code = code;
	}

	/** 根据编码获取状态, 未知编码为 UNDEFINE_UNDEFINE */
	public static AccresproStatus getAccresproStatusByCode(String code) {
		for (AccresproStatus v : values()) {
			if (v.getCode().equals(code)) {
				return v;
			}
		}
		return UNDEFINE_UNDEFINE;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
