/*
 * Lists the approval steps of several licence workflows. Each step is a constant holding a display
 * name and a status code. getLicenseStatus maps a code back to its step. The same code can belong
 * to steps of different workflows (SYS290128 starts four of them), so the process type chooses
 * which group of steps is searched.
 */
package com.zensalio.safetygovhn.ui.license.enums;

/**
 * 许可审批枚举
 */

public enum LicenseStatus {
        /**
         * Fallback returned by getLicenseStatus when nothing matches. Its code is empty.
         */
        UNDEFINE_UNDEFINE("未定义", ""),
        
		//省本级发证审批
		PROVINCE_S1("省本级发证_分配任务","SYS290128"),
		PROVINCE_S2("省本级发证_处长审核","SYS290131"),
		PROVINCE_S3("省本级发证_领导审核","SYS290123"),
		//省本级建设项目审批
		PROVINCEPROJECT_S1("省本级建设项目_分配任务","SYS290128"),
		PROVINCEPROJECT_S2("省本级建设项目_处长审核","SYS290131"),
		PROVINCEPROJECT_S3("省本级建设项目_领导审核","SYS290123"),

		//委托发证审批
		ENTRUST_S1("委托发证_市级分管领导审批","SYS290115"),//SYS290115(待市级分管领导审批)
		ENTRUST_S2("委托发证_许可办主任用印审批","SYS290134"),
		ENTRUST_S3("委托发证_业务处室用印审批","SYS290135"),
		ENTRUST_S4("委托发证_省级分管领导用印审批","SYS290136"),
		
		//原市县发证流程
		COUNTY_S1("原市县流程_领导审批","SYS290123"),
		
		//中介机构从业/安全生产评价/技术检验检测  安责险  其他审批
		IN_SAFECHECK_S1("中介安全检验_监管部门负责人分发任务",""),
		IN_SAFECHECK_S2("中介安全检验_监管部门负责人审核",""),
		IN_SAFECHECK_S3("中介安全检验_分管领导签批",""),
		
		//中介机构职业卫生资质
		IN_HEALTH_S1("中介职业卫生资质_业务处室负责人审核","SYS290144"),
		IN_HEALTH_S2("中介职业卫生资质_分管领导签批","SYS290147"),
		
		//省本级应急预案发证审批
		ACC_S1("省本级应急预案_分配任务","SYS290128"),
		ACC_S2("省本级应急预案_处长审核","SYS290131"),
		ACC_S3("省本级应急预案_领导审核","SYS290123"),
		
		//联审审批
		JOIN_S1("监管部门分派任务","SYS290128"),
		JOIN_S2("联审部门分派任务","SYS290158"),
		JOIN_S3("联审部门处长审核","SYS290160"),
		JOIN_S4("分管领导待决定是否上会","SYS290161"),
		JOIN_S5("监管部门处长审核","SYS290131"),
		JOIN_S6("领导审批","SYS290123"),
		;
		
		
		/**
		 * Both fields can be changed through the setters. Each constant is one shared instance, so
		 * a change is seen everywhere it is used and also changes what getLicenseStatus matches.
		 */
		private String name;
		private String code;
		private LicenseStatus(String name, String code) {
			this.name = name;
			this.code = code;
		}
		
		/**
		 * 根据状态编码和流程类型返回一个枚举
		 * @param code 状态编码
		 * @param type 对应本地的LicenseProcessType枚举
		 * @return 匹配的枚举，未匹配时返回UNDEFINE_UNDEFINE
		 */
		public static LicenseStatus getLicenseStatus(String code,LicenseProcessType type){
			LicenseStatus result = UNDEFINE_UNDEFINE;
			LicenseStatus[] arrays = null;
			// Each case picks one workflow's steps in order. A null type throws
			// NullPointerException in the switch. A type without a case leaves arrays null, so the
			// result stays UNDEFINE_UNDEFINE.
			switch (type) {
			case PROVINCE://省本级发证
				arrays = new LicenseStatus[]{PROVINCE_S1,PROVINCE_S2,PROVINCE_S3};
				break;
			case PROVINCE_PROJECT://省本级建设项目
				arrays = new LicenseStatus[]{PROVINCEPROJECT_S1,PROVINCEPROJECT_S2,PROVINCEPROJECT_S3};
				break;
			case ENTRUST://委托发证
				arrays = new LicenseStatus[]{ENTRUST_S1,ENTRUST_S2,ENTRUST_S3,ENTRUST_S4};
				break;
			case COUNTY://原市县发证流程
				arrays = new LicenseStatus[]{COUNTY_S1};
				break;
			case IN_SAFECHECK://中介机构-安全检验
				arrays = new LicenseStatus[]{PROVINCE_S1,PROVINCE_S2,PROVINCE_S3};
				break;
			case IN_HEALTH://中介机构-职业卫生资质
				arrays = new LicenseStatus[]{IN_HEALTH_S1,IN_HEALTH_S2};
				break;
			case ACC:
				arrays = new LicenseStatus[]{ACC_S1,ACC_S2,ACC_S3};
				break;
			case JOINREVIEW_APPROVAL:
				arrays = new LicenseStatus[]{JOIN_S1,JOIN_S2,JOIN_S3,JOIN_S4,JOIN_S5,JOIN_S6};
				break;
			default:
				break;
			}
			if(arrays!=null){
				for(int i=0;i<arrays.length;i++){
					LicenseStatus item = arrays[i];
					// The first match in the chosen group wins. Example: SYS290131 with PROVINCE
					// gives PROVINCE_S2, but with JOINREVIEW_APPROVAL it gives JOIN_S5. A null
					// code never equals a step code and falls back to UNDEFINE_UNDEFINE.
					if(item.getCode().equals(code)){
						result = item;
						break;
					}
				}
			}
			
			
			return result;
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
