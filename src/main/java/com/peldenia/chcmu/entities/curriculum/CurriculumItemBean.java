/*
 * Holds one row of a multi-type list and implements MultiItemEntity, so an adapter from that
 * library can choose a layout from getItemType. The no-arg constructor leaves itemType at 0, while
 * the other constructor sets it. name, the two times, pptUrl and isPay are read-only.
 */
package com.peldenia.chcmu.entities.curriculum;

public class CurriculumItemBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
    private int itemType;
    private String name;
    private String startTime;
    private String endTime;
    private String pptUrl;
    private int isPay;

    public CurriculumItemBean() {
    }

    public CurriculumItemBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public int getIsPay() {
        return isPay;
    }
}
