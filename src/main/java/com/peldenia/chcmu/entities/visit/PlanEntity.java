/*
 * Describes one follow-up plan: an id, a name, a department type, a tag, a completion flag and an
 * ordered list of StepItemEntity steps. Every value is stored and returned exactly as given, so
 * any of them is null until set.
 */
package com.peldenia.chcmu.entities.visit;

import java.util.List;

public class PlanEntity {
    private String servicedetailid;//随访服务详情信息ID
    private String name;
    private String depttype;
    private String tag;
    /**
     * setSteps stores the passed list itself and getSteps returns that same object, so changes
     * made through either reference show through the other.
     */
    private List<StepItemEntity> steps;
    private String isover;

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepttype() {
        return depttype;
    }

    public void setDepttype(String depttype) {
        this.depttype = depttype;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<StepItemEntity> getSteps() {
        return steps;
    }

    public void setSteps(List<StepItemEntity> steps) {
        this.steps = steps;
    }

    public String getIsover() {
        return isover;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }
}
