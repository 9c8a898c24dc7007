/*
 * Models a tree node with an identifier, a name, a selection flag and child nodes of the same
 * type, and flattens it into an Android Parcel so it can be rebuilt elsewhere.
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Department implements Parcelable {
    private String rid;
    private String name;
    private boolean selected;
    private List<Department> children;

    public static final Creator<Department> CREATOR = new DepartmentCreator();

    public Department() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the child list recurses
     * through CREATOR, so each nested node is rebuilt the same way.
     */
    Department(Parcel in) {
        rid = in.readString();
        name = in.readString();
        // The flag travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        children = in.createTypedArrayList(Department.CREATOR);
    }

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Department> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rid);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(children);
    }
}
