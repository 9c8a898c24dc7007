/*
 * Holds a category tree node that travels through a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Children are written and read as a typed list of
 * this same class, so a whole subtree is flattened and rebuilt recursively.
 */
package com.peldenia.chcmu.entities.chcmu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveVideoCategory implements Parcelable {
    private String categoryId;
    private String name;
    private String pic;
    private boolean selected;
    private List<LiveVideoCategory> children;

    public static final Creator<LiveVideoCategory> CREATOR = new LiveVideoCategoryCreator();

    public LiveVideoCategory() {
    }

    LiveVideoCategory(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        pic = in.readString();
        // Stored as a byte, 1 for true and 0 for false, and any non-zero byte reads back as true.
        selected = in.readByte() != 0;
        // Reuses this class's CREATOR for each child. A null children list is written as -1 and
        // reads back as null, not as an empty list.
        children = in.createTypedArrayList(LiveVideoCategory.CREATOR);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<LiveVideoCategory> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(children);
    }
}
