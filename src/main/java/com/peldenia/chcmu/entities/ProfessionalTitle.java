/*
 * Carries one professional title (id, name, type and a positionType int) as a Selectable that can
 * also be parcelled; Gson reads id from the JSON key "rid" and positionType from "positiontype".
 */
package com.peldenia.chcmu.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 医生职称信息
 */
public class ProfessionalTitle extends Selectable implements Parcelable {
    /**
     * View type ids must lie in 0 to TYPE_SIZE minus 1, so TYPE_HEADER 0 and TYPE_CONTENT 1 fit a
     * count of 2; adding a type means raising TYPE_SIZE.
     */
    public static int TYPE_SIZE = 2;  //ListView 指定类行数量一定要加上
    public static int TYPE_HEADER = 0;
    public static int TYPE_CONTENT = 1;
    public static final Creator<ProfessionalTitle> CREATOR = new ProfessionalTitleCreator();
    private String type;
    @SerializedName("rid")
    private String id;
    private String name;
    @SerializedName("positiontype")
    private int positionType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.positionType);
    }

    public ProfessionalTitle() {
    }

    protected ProfessionalTitle(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.positionType = in.readInt();
    }
}
