/*
 * A dictionary of system parameters, each pairing a display name with a code string; some entries
 * are category codes and others are values within them. Callers use a constant's getCode or
 * getName directly. The static getName(code) does the reverse lookup by scanning values() in
 * declaration order and returning the first matching name, or null. Because many codes repeat
 * across groups, the declaration order decides which name a shared code resolves to.
 */
package com.zensalio.safetygovhn.constant;

/**
 * 系统参数
 * 
 */
public enum SysParams {
	
	/**
	 * yes and no are declared first, so getName("1") returns "是" and getName("0") returns "否",
	 * never the "通过" or "不通过" of cpass or item_yes.
	 */
	yes("是","1"),
	no("否","0"),
	/** 集体注册 */
	reg_type("注册类型","S24"),
	reg_register("工商注册号","S2401"),
	reg_organization("组织机构代码","S2402"),
	reg_credit("统一社会信用代码","S2403"),
	/** end集体注册 */
	/** 企业信息 */
	ent_supLevel("监管层级","H11"),
	ent_busitype("所属行业","SYS16"),
	ent_sale("企业规模","E03"),
	ent_manmsituCode("企业经营状态","E08"),
	/** end企业信息 */
	/** 隐患管理 */
	hd_rectStatusCode("整改状态","X13"),
	hd_rectTypeCode("整改方式","X24"),
	hd_hdTypeCode("隐患类别","X10"),
	rect_immediate("立即整改", "X2401"),
	rect_limittime("限期整改", "X2402"),
	
	hd_hdsource("隐患来源","X11"),
	hdsource_Gov("执法检查","X1102"),
	hdsource_Int("中介检查","X1103"),
	hdsource_Ent("企业自查","X1101"),
	itemcheckType("企业检查类型","X2202"),
	checkType("政府检查","X2201"),
	/**执法检查中整改情况*/
	pass("通过","01"),
	unpass("不通过","02"),
	unfact("不适用","09"),//项目是否通过；不适用为：09；
	/**项目复查结果*/
	cpass("通过","0"),
	cunpass("不通过","1"),
	cunfact("不适用","2"),
	/**
	 * This entry has an empty code, so getName("") returns "一般隐患".
	 */
	commonly_hd("一般隐患",""),
	/**单据类型*/
	doc_checkrecord("现场检查记录","H2602"),//现场检查记录
	doc_sce("现场处理措施决定书","H2605"),//现场处理
	doc_ord("责令限期整改指令书","H2603"),//责令限期整改指令书
	doc_review("整改复查意见书","H2604"),//整改复查意见书
	item_no("不通过","1"),
	item_yes("通过","0"),
	/**复查结果*/
	rwreslt("复查结果","X62"),
	/**删除类型*/
	deletetype_check("检查删除","01"),//检查删除
	deletetype_itemcheck("清单删除","02"),//清单删除
	/** end隐患管理 */
	
	/**法规库*/
	law_lawtypecode("法律法规类型名称","H20"),//法规类型
	law_lawlevelcode("法律法规级别","X94"),//法规级别
	
	/**
	 * The pending and done codes repeat in the license_ and profess_ entries, so use the constant
	 * itself to tell the groups apart, not a code lookup.
	 */
	task_undonetaskTypeCode("待办","01"),//待办
	task_donetaskTypeCode("已办","02"),//已办
	
	/* 行政审批*/
	
	license_pass("通过","SYS300101"), //通过
	license_nopass("不通过","SYS300102"), //不通过
	license_back("退回","SYS300104"),//退回
	
	profess_pass("通过","SYS300401"), //通过
	profess_nopass("不通过","SYS300402"), //不通过
	profess_back("退回","SYS300403"),//退回
	profess_undonelicenseTypeCode("待办","01"),//待办
	profess_donelicenseTypeCode("已办","02"),//已办
	
	
	license_undonelicenseTypeCode("待办","01"),//待办
	license_donelicenseTypeCode("已办","02"),//已办
	license_lictpyecode("行政许可类型","HE90301"),//行政许可类型  项目类型
	license_lictpyecodejs("建设项目","HE904"),//建设项目
	license_applytypecode("申请类型","HE7"),//申请类型：
	/*end行政审批*/
	lic_type("行政许可类型","HE9"),
	
	
	acce_typecod("应急预案","HLY"),
	pos_type("专家活动类型","HAP"),
	
	/*应急字典*/
	acc_type("预案类别","C03"),
	licacc_type("预案类别","HLY02"),//许可预案
	acc_pass("通过","SYS300501"), //通过
	acc_nopass("不通过","SYS300502"), //不通过
	acc_back("退回","SYS300503"),//退回
	
	HIP_A("处长","HIP08"),
	HIP_B("副处长","HIP07"),
	/*应急字典*/
	
	RISK_LEVEL("风险等级","E43"),
	/**
	 * These codes reappear as riskLevel_E4301 to E4304 with the same names, so a lookup gives the
	 * same name either way.
	 */
	RISK_LEVEL_BLUE("蓝色","E4304"),
	RISK_LEVEL_RED("红色","E4301"),
	RISK_LEVEL_ORANGE("橙色","E4302"),
	RISK_LEVEL_YELLOW("黄色","E4303"),
	
	REPORT_TYPE("申报类型","C39"),
	
	hl_reportType("三同时项目性质","H39"),
	hl_reportDateS("项目建设状态","H40"),
	hl_punish("黑名单企业处罚措施","H99"),
	hl_status("企业不良信用状态","HA2"),
	
	ss_postType("专家职务类别","HLU"),
	ss_industry("专家类别代码","C20"),
	
	/**
	 * E92 appears again as goodDealAccTypeCode_E92, but getName("E92") always returns "事故类型"
	 * because this entry comes first.
	 */
	accType_E92("事故类型","E92"),
	dslevel_C83("重大危险源级别","C83"),
	accManageKind_H74("管理分类","H74"),
	evrTypeName_E89("周边环境","E89"),
	
	ec_type("事件类别","HQ6"),
	ec_level("事件级别","HQ5"),
	ec_flowStausCode("事件状态","SYS3901"),
	ec_dealResultCode("事件处理","SYS4001"),
	ec_dealResultCodesign("签收","SYS400101"),
	ec_dealResultCodeback("退回","SYS400102"),
	
	
	teamTypeCode_C08("队伍类型","C08"),
	ec_ResultCode("事件处理","SYS4002"),
	ec_ResultCodepass("通过","SYS400201"),
	ec_ResultCodeback("退回","SYS400202"),
	
	goodDealAccTypeCode_E92("事故分类","E92"),
	
	equipTypeCode2_C16("物资装备类别代码","C16"),
	pro_C20("专家类别代码","C20"),
	
	district_Level_conuty("区县","SYS1704"),
	district_Level_city("市级","SYS1703"),
	
	
	knowledge_HC3("应急知识库文件类型","HC3"),
	gpLevel_X14("挂牌督办级别","X14"),
	content_checktype("检查分类","HTD"),
	
	rectStatusCode_X13("整改情况","X13"),
	riskLevel_E4301("红色","E4301"),
	riskLevel_E4302("橙色","E4302"),
	riskLevel_E4303("黄色","E4303"),
	riskLevel_E4304("蓝色","E4304"),
	
	activeType_HAP("专家活动类型","HAP"),
	
	activeLevel("行政区划层级","SYS17"),
	riskLevel("风险类型","HBW"),
	credLevelA("A","E1301"),
	credLevelB("B","E1302"),
	credLevelC("C","E1303"),
	credLevelD("D","E1304"),
	ecType("事件类别","HQ6"),
	ecLevel("事件级别","HQ5"),
	flowStausCode("状态","SYS3901"),
	visitLevel("明查暗访行政级别","HUK"),
	
	license_deal("处理","SYS300105"), //处理
	license_admin("召开专题审批会","SYS300106"), //召开专题审批会
	license_direc("召开厅长办公会","SYS300107"), //召开厅长办公会
	/**
	 * The lone semicolon ends the constant list; the trailing comma before it is legal.
	 */
	;
	private  String name;
	private  String code;

	private SysParams(String name,String code){
		this.name = name;
		this.code = code;
	}

	public static String getName(String code){
		for (SysParams item:SysParams.values()) {
			// A null code matches no entry, because equals(null) is false, so the method returns
			// null; an unknown code also returns null.
			if(item.getCode().equals(code)){
				return item.name;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}
	/**
	 * The setters change the shared enum constant for the whole process, which alters what every
	 * later getName lookup returns.
	 */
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
