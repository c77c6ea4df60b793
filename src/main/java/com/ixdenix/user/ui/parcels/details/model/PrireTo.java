/*
 * Wraps one optional ActiveParcelInfo so it can travel in an Android Parcel, and Gson maps it from
 * the JSON key "parcel". writeToParcel writes a flag of 0 when there is no parcel, or 1 followed
 * by the parcel's own data, and CREATOR reads that same layout back, so the two must change
 * together.
 */
package com.ixdenix.user.ui.parcels.details.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.ui.parcels.home.model.ActiveParcelInfo;

import cv0.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PrireTo implements Parcelable {
    public static final Creator<PrireTo> CREATOR = new Creator<>() {
        @Override
        public final PrireTo createFromParcel(Parcel parcel) {
            // A flag of 0 gives a wrapper with a null parcel; any other value means the nested
            // parcel's data follows.
            return new PrireTo(parcel.readInt() == 0 ? null : ActiveParcelInfo.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final PrireTo[] newArray(int size) {
            return new PrireTo[size];
        }
    };
    @SerializedName("parcel")
    private final ActiveParcelInfo parcel;

    public PrireTo(ActiveParcelInfo parcel) {
        this.parcel = parcel;
    }

    public final ActiveParcelInfo getParcel() {
        return this.parcel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrireTo)) {
            return false;
        }
        // Two wrappers are equal when their wrapped parcels compare equal.
        if (!Intrinsics.areEqual((Object) this.parcel, (Object) ((PrireTo) other).parcel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ActiveParcelInfo activeParcelInfo = this.parcel;
        // A null parcel hashes to 0, which keeps hashCode consistent with equals for empty
        // wrappers.
        if (activeParcelInfo == null) {
            return 0;
        }
        return activeParcelInfo.hashCode();
    }

    @Override
    public String toString() {
        return "PrireTo(parcel=" + this.parcel + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ActiveParcelInfo activeParcelInfo = this.parcel;
        if (activeParcelInfo == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        activeParcelInfo.writeToParcel(out, flags);
    }
}
