package com.peldenia.chcmu.entities.patient3;

import com.google.gson.annotations.SerializedName;

public class CourseItemEdit extends CourseItem {
    @SerializedName(value = "relaid")
    private String relaId;

    public String getRelaId() {
        return relaId;
    }

    public void setRelaId(String relaId) {
        this.relaId = relaId;
    }

    public CourseItemEdit() {
    }

    /**
     * Copies courseid, date, type, remark and photos from item. relaId stays null until setRelaId
     * is called.
     */
    public CourseItemEdit(CourseItem item) {
        this.courseid = item.courseid;
        this.date = item.date;
        this.type = item.type;
        this.remark = item.remark;
        this.photos = item.photos;
    }
}
