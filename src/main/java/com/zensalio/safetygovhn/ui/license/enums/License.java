/*
 * Maps each licence business code (the licType string) to a constant that holds a display name and
 * a LicenseProcessType, which selects the approval flow. Callers use getLicense, which scans the
 * constants in declaration order and returns the first whose licType equals the input. A non-empty
 * input that matches nothing yields COUNTY_LICENSE, after the input has been written into that
 * constant's licType. An enum constant is a single instance, so that value stays on COUNTY_LICENSE
 * until the next unmatched lookup or a setter call overwrites it.
 */
package com.zensalio.safetygovhn.ui.license.enums;

import com.zensalio.app.utils.StringUtils;

/*
* 业务的统一定义
* */
public enum License {
    UNDEFINE_LICENSE("未定义","",LicenseProcessType.UNDEFINE_LICENSE_TYPE), //未定义
    PROVINCE_HE90101("危险化学品安全生产许可证(省级)", "HE90101",  LicenseProcessType.PROVINCE),
    PROVINCE_HE90201("烟花爆竹生产企业安全生产许可证（省级）","HE90201",LicenseProcessType.PROVINCE),
    PROVINCE_HE90301("非煤矿山企业安全生产许可证（省级）","HE90301",LicenseProcessType.PROVINCE),
    PROVINCEPROJECT_HE90401("非煤矿山建设项目安全设施设计审查（省级）","HE90401",LicenseProcessType.PROVINCE_PROJECT),
    PROVINCEPROJECT_HE90402("危险化学品建设项目安全设施设计审查（省级）","HE90402",LicenseProcessType.PROVINCE_PROJECT),
    PROVINCEPROJECT_HE90403("金属冶炼建设项目安全设施设计审查（省级）","HE90403",LicenseProcessType.PROVINCE_PROJECT),
    PROVINCEPROJECT_HE90404("危险化学品建设项目安全条件审查（省级）","HE90404",LicenseProcessType.PROVINCE_PROJECT),

    ENTRUST_HE90105("危险化学品安全生产许可证(市级)",     "HE90105", LicenseProcessType.ENTRUST),
    ENTRUST_HE90302("非煤矿山企业安全生产许可证（市级）","HE90302",LicenseProcessType.ENTRUST),
    ENTRUST_HE90303("非煤矿山企业安全生产许可证（示范县）","HE90303",LicenseProcessType.ENTRUST),
    /**
     * Fallback for any non-empty code not listed here; getLicense overwrites its licType with the
     * requested code, so the empty code here is only its starting value.
     */
    COUNTY_LICENSE("其他类型都定义为原市县流程",     "",           LicenseProcessType.COUNTY),
    /**
     * Lookups go by the licType string, not by the code in the constant name:
     * getLicense("HLY0102") returns this constant.
     */
    IN_SAFECHECK_HE90503("安全生产检验检测机构（乙级资质）","HLY0102",LicenseProcessType.IN_SAFECHECK),
    IN_SAFECHECK_HLY0103("安全评价机构资质认可","HLY0103",LicenseProcessType.IN_SAFECHECK),
    /**
     * This constant's licType is HLY0101, so a lookup of "HE90502" resolves to DRUG_HE90502
     * instead.
     */
    IN_HEALTH_HE90502("职业卫生技术服务机构（乙级资质）","HLY0101",LicenseProcessType.IN_HEALTH) ,
    ACC_HLY0201("应急预案备案（省级）","HLY0201",LicenseProcessType.ACC),

    DRUG_HE90501("非药品易制毒化学品（第一类）生产许可",     "HE90501",  LicenseProcessType.PROVINCE),
    DRUG_HE90502("非药品易制毒化学品（第一类）经营许可",     "HE90502",  LicenseProcessType.PROVINCE),
    PROVINCE_HE90202("烟花爆竹经营（批发）许可证（省级）","HE90202",LicenseProcessType.PROVINCE),

    /**
     * Each joint-review constant has its own HE7xxxx licType. The code appended to the name is
     * display text only and getLicense never reads it, so "HE90301" still resolves to
     * PROVINCE_HE90301.
     */
    JOINREVIEW_HE70108("非煤矿山企业安全生产许可首次申请（安全管理）HE90301", "HE70108", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70106("非煤矿山企业安全生产许可首次申请（采掘施工企业）HE90301", "HE70106", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70107("非煤矿山企业安全生产许可首次申请（地质勘探单位）HE90301", "HE70107", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70101("非煤矿山企业安全生产许可首次申请（金属非金属地下矿山）HE90301", "HE70101", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70102("非煤矿山企业安全生产许可首次申请（金属非金属露天矿山）HE90301", "HE70102", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70104("非煤矿山企业安全生产许可首次申请（石油天然气独立生产系统）HE90301", "HE70104", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70105("非煤矿山企业安全生产许可首次申请（石油天然气作业单位）HE90301", "HE70105", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70103("非煤矿山企业安全生产许可首次申请（尾矿库）HE90301", "HE70103", LicenseProcessType.JOINREVIEW_APPROVAL),

    JOINREVIEW_HE70408("非煤矿山企业安全生产许可（安全管理）HE90301", "HE70408", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70406("非煤矿山企业安全生产许可延期申请（采掘施工企业）HE90301", "HE70406", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70407("非煤矿山企业安全生产许可延期申请（地质勘探单位）HE90301", "HE70407", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70401("非煤矿山企业安全生产许可延期申请（金属非金属地下矿山）HE90301", "HE70401", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70402("非煤矿山企业安全生产许可延期申请（金属非金属露天矿山）HE90301", "HE70402", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70404("非煤矿山企业安全生产许可延期申请（石油天然气独立生产系统）HE90301", "HE70404", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70405("非煤矿山企业安全生产许可延期申请（石油天然气作业单位）HE90301", "HE70405", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70403("非煤矿山企业安全生产许可延期申请（尾矿库）HE90301", "HE70403", LicenseProcessType.JOINREVIEW_APPROVAL),


    JOINREVIEW_HE702("危险化学品生产企业安全生产许可证变更（多项变更）HE90101", "HE702", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70222("危险化学品生产企业安全生产许可证变更（无建设项目变更许可范围）HE90101", "HE70222", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70221("危险化学品生产企业安全生产许可证变更（有建设项目变更许可范围）HE90101", "HE70221", LicenseProcessType.JOINREVIEW_APPROVAL),

    /**
     * The name is one concatenated display string listing each related application, each entry
     * ending in its code.
     */
    JOINREVIEW_HE701("危险化学品生产企业安全生产许可证核发（首次申请）HE90101" +
            "第一类非药品类易制毒化学品生产许可证核发（首次申请）HE90501" +
            "第一类非药品类易制毒化学品经营许可证核发（首次申请）HE90502" +
            "安全评价机构资质认可首次申请HLY0103" +
            "安全生产检测检验机构资质认可首次申请HLY0102" +
            "危险化学品建设项目安全条件审查HE90404", "HE701", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE704("危险化学品生产企业安全生产许可证核发（延续申请）HE90101" +
            "第一类非药品类易制毒化学品生产许可证核发（延续申请）HE90501" +
            "第一类非药品类易制毒化学品经营许可证核发（延续申请）HE90502" +
            "安全评价机构资质认可延续申请HLY0103" +
            "安全生产检测检验机构资质认可延续申请HLY0102", "HE704", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70229("第一类非药品类易制毒化学品生产许可证变更（增加许可品种、数量）HE90501", "HE70229", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70234("第一类非药品类易制毒化学品经营许可证变更（增加许可品种、数量）HE90502", "HE70234", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70214("安全评价机构改制、分立、合并变更HLY0103", "HE70214", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70212("安全评价机构变更业务范围HLY0103", "HE70212", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70208("安全生产检测检验机构改制、合并、分立变更HLY0102", "HE70208", LicenseProcessType.JOINREVIEW_APPROVAL),
    JOINREVIEW_HE70204("安全生产检测检验机构变更业务范围HLY0102", "HE70204", LicenseProcessType.JOINREVIEW_APPROVAL);

    /**
     * These are the display name, the business code that getLicense compares against, and the flow
     * type; the setters below can change all three.
     */
    private String name;
    private String licType;
    private LicenseProcessType processType;
    private License(String name, String licType,LicenseProcessType processType){
        this.name = name;
        this.licType = licType;
        this.processType = processType;
    }


    /*
     * 根据发证类型获取业务
     * @param lictype 发证的类型
     */
    public static License getLicense(String lictype){
        // Starting from UNDEFINE_LICENSE lets the check after the loop tell whether any constant
        // matched.
        License result = UNDEFINE_LICENSE;
        // The loop breaks on the first equal licType; for example, "HE90301" stops at
        // PROVINCE_HE90301, whose process type is PROVINCE.
        for(License item : License.values()){
            if(item.getLicType().equals(lictype)){
                result = item;
                break;
            }
        }
        // Only an unmatched, non-empty code gets here. For example, "HE99999" becomes
        // COUNTY_LICENSE with licType "HE99999", so the caller can still read the requested code
        // from the result.
        if(result == UNDEFINE_LICENSE && StringUtils.isNotEmpty(lictype)){
            result = COUNTY_LICENSE;
            result.setLicType(lictype); //临时存放业务的值
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicType() {
        return licType;
    }

    /**
     * This writes to the single shared constant, so every holder of it sees the change, and later
     * getLicense scans compare against the new value.
     */
    public void setLicType(String licType) {
        this.licType = licType;
    }

    public LicenseProcessType getProcessType() {
        return processType;
    }

    public void setProcessType(LicenseProcessType processType) {
        this.processType = processType;
    }
}
