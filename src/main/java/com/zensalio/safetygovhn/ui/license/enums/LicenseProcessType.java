/*
 * Lists the approval flow types that License constants point to, each with a display name and an
 * integer code. getLicenseProcessType turns a code back into its constant by scanning in
 * declaration order, and it falls back to UNDEFINE_LICENSE_TYPE when no code matches.
 */
package com.zensalio.safetygovhn.ui.license.enums;

public enum LicenseProcessType {
    UNDEFINE_LICENSE_TYPE("未定义",0),
    PROVINCE("省本级发证",1),
    PROVINCE_PROJECT("省本级建设项目",2),
    ENTRUST("委托发证",3),
    COUNTY("原市县流程",4),
    IN_SAFECHECK("中介安全检验",5),
    IN_HEALTH("中介职业卫生",6),
    ACC("省本级应急预案",7),
    JOINREVIEW_APPROVAL("省本级联审联批",8);

    private String name;
    private int code;

    LicenseProcessType(String name, int code){
        this.name = name;
        this.code = code;
    }

    /*
     * 根据编码获取流程类型
     * @param code 流程类型的编码
     */
    public static LicenseProcessType getLicenseProcessType(int code){
        // For example, code 8 returns JOINREVIEW_APPROVAL, while 9 or -1 matches nothing and keeps
        // this default.
        LicenseProcessType result = UNDEFINE_LICENSE_TYPE;
        for(LicenseProcessType item : LicenseProcessType.values()){
            if(item.getCode() == code){
                result = item;
                break;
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
