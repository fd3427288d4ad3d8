/*
 * Holds the task and document types, each with a display name and a code string. Three static
 * lookups scan values() in declaration order: by code to the name, returning "" when nothing
 * matches; by code to the constant, falling back to OTHER; and by ordinal to the code.
 */
package com.zensalio.safetygovhn.ui.task.taskenum;

public enum TaskTypeEnum {
  CKSCHEMA_CASE("现场检查方案", "H2601"),
  FILING_CASE("立案审批表", "H2613"),
  REREG_CASE("先行登记保存证据审批表", "H2622"),
  REREGDEAL_CASE("先行登记保存证据处理审批表", "H2624"),
  APPROVED_CASE("案件处理呈批表", "H2614"),
  POST_CASE("延期（分期）缴纳罚款审批表", "H2640"),
  ADMC_CASE("行政强制审批表", "H2606"),
  APPROVAL_CASE("结案审批表", "H2645"),
  TRANSFER_CASE("案件移送审批表", "H2615"),
  POSTPONED_CASE("案件延期审批表", "H2617"),

  SUBM_UPFIVECASE("处罚案件法律审核意见书（五万含以上）", "H2649"),
  SUBM_DOWNFIVECASE("处罚案件法律审核意见书（五万以下）", "H2650"),
  SUBM_BIG("行政执法决定法制审核意见书（重大）", "H2651"),
  SUBM_NORMAL("行政执法决定法制审核意见书（一般）", "H2652"),
  SUBM_CASE("行政执法有关事项审批表", "H2653"),
  SUBM_OPT("行政执法决定法制审核意见书", "H2656"),
  
  
  TASK_LECODE("审核人审批", "SYS280203"),
  TASK_LEAELCODE("审批人审批", "SYS280204"),
  TASK_LEAELCODEFG("法规处负责人审核", "SYS280205"),
  
  OTHER("未定义", "");
  private String name;
  private String code;

  TaskTypeEnum(String name, String code) {
    this.name = name;
    this.code = code;
  }

  public static String getName(String code) {
    for (TaskTypeEnum enums : TaskTypeEnum.values()) {
      // String.equals(null) is false, so a null code matches no constant and getName returns "".
      if (enums.getCode().equals(code)) {
        return enums.name;
      }
    }
    return "";
  }

  public static TaskTypeEnum getDoc(String code) {
    TaskTypeEnum doc = OTHER;
    for (TaskTypeEnum enums : TaskTypeEnum.values()) {
      if (enums.getCode().equals(code)) {
        doc = enums;
        break;
      }
    }
    return doc;
  }
  
  /**
   * Looks up by declaration position, e.g. 0 gives "H2601" and 1 gives "H2613"; a negative or
   * too-large number falls back to OTHER's code.
   */
  public static String getCode(int code) {
    TaskTypeEnum doc = OTHER;
    for (TaskTypeEnum enums : TaskTypeEnum.values()) {
      if (enums.ordinal()==code) {
        doc = enums;
        break;
      }
    }
    return doc.getCode();
  }

  public String getName() {
    return name;
  }

  /**
   * Changes the single shared constant, so every later getName or getDoc caller sees the new
   * value.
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
