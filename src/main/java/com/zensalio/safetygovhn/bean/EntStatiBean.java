package com.zensalio.safetygovhn.bean;

import java.io.Serializable;

/**
 * @Description: 分企业风险及隐患基本情况统计对象
 */
public class EntStatiBean implements Serializable{

    /**
     * The UID is fixed. Changing it breaks reading of previously serialized instances.
     */
    private static final long serialVersionUID = -4428101536331289878L;
    /**
     * One statistics record per enterprise, identified by entUuid. All counts are strings, so
     * parse before arithmetic and allow for null or empty when a value was never set.
     */
    private String entUuid;
    /**
     * Hidden hazards are split into two levels and risks into four. The class keeps no total and
     * checks no relation between the levels, so sums must be computed by the caller.
     */
    private String hdHighCount;
    private String hdNormalCount;
    private String riskHighCount;
    private String riskSechighCount;
    private String riskNomalCount;
    private String riskLowCount;
    private String remark1;
    private String remark2;
    private String remark3;
    /**
     * @return the remark1
     */
    public String getRemark1() {
        return remark1;
    }
    /**
     * @param remark1
     * the remark1 to set
     */
    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
    /**
     * @return the remark2
     */
    public String getRemark2() {
        return remark2;
    }
    /**
     * @param remark2
     * the remark2 to set
     */
    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }
    /**
     * @return the remark3
     */
    public String getRemark3() {
        return remark3;
    }
    /**
     * @param remark3
     * the remark3 to set
     */
    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }
    /**
     * @return the entUuid
     */
    public String getEntUuid() {
        return entUuid;
    }
    /**
     * @param entUuid
     * the entUuid to set
     */
    public void setEntUuid(String entUuid) {
        this.entUuid = entUuid;
    }
    /**
     * @return the hdHighCount
     */
    public String getHdHighCount() {
        return hdHighCount;
    }
    /**
     * @param hdHighCount
     * the hdHighCount to set
     */
    public void setHdHighCount(String hdHighCount) {
        this.hdHighCount = hdHighCount;
    }
    /**
     * @return the hdNormalCount
     */
    public String getHdNormalCount() {
        return hdNormalCount;
    }
    /**
     * @param hdNormalCount
     * the hdNormalCount to set
     */
    public void setHdNormalCount(String hdNormalCount) {
        this.hdNormalCount = hdNormalCount;
    }
    /**
     * @return the riskHighCount
     */
    public String getRiskHighCount() {
        return riskHighCount;
    }
    /**
     * @param riskHighCount
     * the riskHighCount to set
     */
    public void setRiskHighCount(String riskHighCount) {
        this.riskHighCount = riskHighCount;
    }
    /**
     * @return the riskSechighCount
     */
    public String getRiskSechighCount() {
        return riskSechighCount;
    }
    /**
     * @param riskSechighCount
     * the riskSechighCount to set
     */
    public void setRiskSechighCount(String riskSechighCount) {
        this.riskSechighCount = riskSechighCount;
    }
    /**
     * @return the riskNomalCount
     */
    public String getRiskNomalCount() {
        return riskNomalCount;
    }
    /**
     * @param riskNomalCount
     * the riskNomalCount to set
     */
    public void setRiskNomalCount(String riskNomalCount) {
        this.riskNomalCount = riskNomalCount;
    }
    /**
     * @return the riskLowCount
     */
    public String getRiskLowCount() {
        return riskLowCount;
    }
    /**
     * @param riskLowCount
     * the riskLowCount to set
     */
    public void setRiskLowCount(String riskLowCount) {
        this.riskLowCount = riskLowCount;
    }
}
