/*
 * Parcelable chapter record: a title and a list of page picture urls, written and read in that
 * order.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One chapter of a live course's teaching material: its title and the picture urls of its pages.
 */
public class CourseItem implements Parcelable {

    public static final Creator<CourseItem> CREATOR = new Creator<CourseItem>() {
        @Override
        public CourseItem createFromParcel(Parcel source) {
            return new CourseItem(source);
        }

        @Override
        public CourseItem[] newArray(int size) {
            return new CourseItem[size];
        }
    };

    private String title;
    private List<String> url;

    public String getTitle() {
        return title;
    }

    public List<String> getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Parcel writes the list's size before its items, so createStringArrayList gives back null
        // for a null list and an empty list for an empty one.
        dest.writeStringList(this.url);
    }

    public CourseItem() {
    }

    protected CourseItem(Parcel in) {
        this.title = in.readString();
        // Reads follow the write order: title first, then the url list.
        this.url = in.createStringArrayList();
    }
}
