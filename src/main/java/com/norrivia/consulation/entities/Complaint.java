/*
 * Carries a chief complaint text and a list of URL strings, filled by Gson from the
 * "chiefcomplaint" and "urls" keys. It is parcelable so it can be passed between Android
 * components.
 */
package com.norrivia.consulation.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Complaint implements Parcelable {

    /**
     * Starts as an empty list, so a fresh instance, or a Gson-built one whose JSON lacks "urls",
     * is not null. setUrls, or a parcel that held a null list, can still make it null.
     */
    @SerializedName("urls")
    private ArrayList<String> mUrls = new ArrayList<>();

    @SerializedName("chiefcomplaint")
   private String mChiefcomplaint;

    public String getChiefcomplaint() {
        return mChiefcomplaint;
    }

    public void setChiefcomplaint(String chiefcomplaint) {
        mChiefcomplaint = chiefcomplaint;
    }

    public ArrayList<String> getUrls() {
        return mUrls;
    }

    public void setUrls(ArrayList<String> urls) {
        mUrls = urls;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first and the list second. The Parcel constructor reads them in
        // that same order.
        dest.writeString(this.mChiefcomplaint);
        dest.writeStringList(this.mUrls);
    }

    public Complaint() {
    }

    protected Complaint(Parcel in) {
        this.mChiefcomplaint = in.readString();
        this.mUrls = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Complaint> CREATOR = new Parcelable.Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel source) {
            return new Complaint(source);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
