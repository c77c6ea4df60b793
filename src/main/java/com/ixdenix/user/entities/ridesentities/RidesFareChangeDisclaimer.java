/*
 * Holds one disclaimer's text and optional icon, filled from the "text" and "icon" JSON keys and
 * passed between Android components as a Parcelable. writeToParcel writes text and then icon, and
 * the Creator reads two strings back in that same order into the constructor's (text, icon)
 * parameters, so the two methods must change together. Only text is required; icon may be null,
 * and equals and hashCode allow for that.
 */
package com.ixdenix.user.entities.ridesentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesFareChangeDisclaimer implements Parcelable {
    @SerializedName("icon")
    private final String icon;
    @SerializedName("text")
    private final String text;

    public static final Parcelable.Creator<RidesFareChangeDisclaimer> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesFareChangeDisclaimer> {
        @Override
        public final RidesFareChangeDisclaimer createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The first string read is text and the second is icon, matching the write order in
            // writeToParcel.
            return new RidesFareChangeDisclaimer(parcel.readString(), parcel.readString());
        }

        @Override
        public final RidesFareChangeDisclaimer[] newArray(int i) {
            return new RidesFareChangeDisclaimer[i];
        }
    }

    /**
     * A null text throws here; icon is accepted as null.
     */
    public RidesFareChangeDisclaimer(String text, String icon) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.icon = icon;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getText() {
        return this.text;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesFareChangeDisclaimer)) {
            return false;
        }
        RidesFareChangeDisclaimer ridesFareChangeDisclaimer = (RidesFareChangeDisclaimer) obj;
        if (!Intrinsics.areEqual(this.text, ridesFareChangeDisclaimer.text)) {
            return false;
        }
        return Intrinsics.areEqual(this.icon, ridesFareChangeDisclaimer.icon);
    }

    public int hashCode() {
        // The hash is 31 * text.hashCode() plus icon's hash, or plus 0 when icon is null; with no
        // icon the result is just 31 * text.hashCode().
        int hashCode = this.text.hashCode() * 31;
        String str = this.icon;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "RidesFareChangeDisclaimer(text=" + this.text + ", icon=" + this.icon + ')';
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.text);
        out.writeString(this.icon);
    }
}
