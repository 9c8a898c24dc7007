/*
 * Enum of consultation roles, each carrying an int code. Parceling writes only that code, and
 * reading maps 1 to DOCTOR, 2 to DOCTOR_HOST and any other value to PATIENT.
 */
package com.norrivia.consulation.ui;

import android.os.Parcel;
import android.os.Parcelable;

public enum Role implements Parcelable {
    DOCTOR_HOST(2), // 会诊发起人角色
    DOCTOR(1),      // 医生角色
    PATIENT(0);     // 患者角色

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return readRole(source);
        }

        @Override
        public Role[] newArray(int size) {
            return newRoleArray(size);
        }

        public Role readRole(Parcel parcel) {
            Role role;
            // Codes other than 1 and 2 fall back to PATIENT; for example, 0 and 7 both read back
            // as PATIENT.
            switch (parcel.readInt()) {
                case 1:
                    role = DOCTOR;
                    break;
                case 2:
                    role = DOCTOR_HOST;
                    break;
                case 0:
                default:
                    role = PATIENT;
            }
            return role;
        }

        public Role[] newRoleArray(int size) {
            return new Role[size];
        }
    };

    /**
     * The code that writeToParcel writes and getRole returns; readRole must map it back to the
     * same constant.
     */
    private final int mRole;

    Role(int role) {
        mRole = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single int, so createFromParcel has to read exactly one int to stay aligned
        // with the rest of the parcel.
        dest.writeInt(mRole);
    }

    public int getRole() {
        return mRole;
    }
}
