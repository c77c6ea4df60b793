/*
 * Holds the event_id and parcel_id pair as a Gson model and a Parcelable. Both values are
 * required: the constructor's checkNotNullParameter calls throw on null, which lets hashCode call
 * hashCode on both fields directly. The parcel form is just the two strings in order, eventId then
 * parcelId.
 */
package com.ixdenix.user.entities.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelPushOrderDetails implements Parcelable {
    @SerializedName(value = "event_id")
    private final String eventId;
    @SerializedName(value = "parcel_id")
    private final String parcelId;

    public static final Parcelable.Creator<ParcelPushOrderDetails> CREATOR = new ParcelPushOrderDetailsCreator();

    public final String getEventId() {
        return this.eventId;
    }

    public int describeContents() {
        return 0;
    }

    public final String getParcelId() {
        return this.parcelId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ParcelPushOrderDetails)) {
            return false;
        } else {
            ParcelPushOrderDetails parcelPushOrderDetails = (ParcelPushOrderDetails) obj;
            // Returns false when the eventIds differ, and otherwise the result of comparing the
            // parcelIds.
            return !Intrinsics.areEqual(this.eventId, parcelPushOrderDetails.eventId) ? false : Intrinsics.areEqual(this.parcelId, parcelPushOrderDetails.parcelId);
        }
    }

    public int hashCode() {
        // For example, an eventId hash e and a parcelId hash p give e*31 + p.
        return this.eventId.hashCode() * 31 + this.parcelId.hashCode();
    }

    public String toString() {
        return "ParcelPushOrderDetails(eventId=" + this.eventId + ", parcelId=" + this.parcelId + ')';
    }

    /**
     * Writes eventId before parcelId, and createFromParcel relies on that order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.eventId);
        parcel.writeString(this.parcelId);
    }

    public ParcelPushOrderDetails(String eventId, String parcelId) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(parcelId, "parcelId");
        this.eventId = eventId;
        this.parcelId = parcelId;
    }

    /**
     * Reads eventId and then parcelId, since Java evaluates the two readString calls left to
     * right; a null string read back makes the constructor throw.
     */
    public static final class ParcelPushOrderDetailsCreator implements Parcelable.Creator<ParcelPushOrderDetails> {
        @Override
        public ParcelPushOrderDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelPushOrderDetails(parcel.readString(), parcel.readString());
        }

        @Override
        public ParcelPushOrderDetails[] newArray(int i) {
            return new ParcelPushOrderDetails[i];
        }
    }
}
