/*
 * Parcelable holder for one nullable string, used to pass a single value between Android
 * components.
 */
package com.ixdenix.user.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PassData implements Parcelable {

    private String data;

    public PassData(){}

    protected PassData(Parcel in) {
        // Reads the string back in the same order writeToParcel wrote it; a new field has to be
        // added to both in the same position.
        data = in.readString();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds PassData from a Parcel or
     * an Intent extra.
     */
    public static final Creator<PassData> CREATOR = new Creator<PassData>() {
        @Override
        public PassData createFromParcel(Parcel in) {
            return new PassData(in);
        }

        @Override
        public PassData[] newArray(int size) {
            return new PassData[size];
        }
    };


}
