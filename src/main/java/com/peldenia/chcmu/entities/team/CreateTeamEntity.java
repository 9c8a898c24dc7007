/*
 * Holds a team's name, description, numeric type and url, and carries them through an Android
 * Parcel. CreateTeamEntityCreator rebuilds instances by calling the package-private Parcel
 * constructor. That constructor must read the same string, string, int, string sequence that
 * writeToParcel writes, or every later value lands in the wrong field.
 */
package com.peldenia.chcmu.entities.team;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateTeamEntity implements Parcelable {
    private String name;
    private String desc;
    private int type;
    private String url;

    public static final Creator<CreateTeamEntity> CREATOR = new CreateTeamEntityCreator();

    public CreateTeamEntity() {
    }

    CreateTeamEntity(Parcel in) {
        name = in.readString();
        desc = in.readString();
        type = in.readInt();
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(type);
        dest.writeString(url);
    }
}
