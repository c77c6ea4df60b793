/*
 * Holds the sender's name and pickup address text as an immutable Parcelable value, mapped to JSON
 * by Gson @SerializedName keys. The constructor rejects null for both strings through Kotlin's
 * Intrinsics checks, so equals, hashCode and toString use them without null guards. writeToParcel
 * writes name then address, and ParcelSenderDetailsCreator reads them back in that order.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelSenderDetails implements Parcelable {
    /**
     * Android finds this static field by name when unparcelling.
     */
    public static final Parcelable.Creator<ParcelSenderDetails> CREATOR = new ParcelSenderDetailsCreator();
    @SerializedName("name")
    private final String senderName;
    @SerializedName("pickup_address_text")
    private final String pickUpAddress;

    public ParcelSenderDetails(String senderName, String pickUpAddress) {
        Intrinsics.checkNotNullParameter(senderName, "senderName");
        Intrinsics.checkNotNullParameter(pickUpAddress, "pickUpAddress");
        this.senderName = senderName;
        this.pickUpAddress = pickUpAddress;
    }

    public final String getPickUpAddress() {
        return pickUpAddress;
    }

    public final String getSenderName() {
        return senderName;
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
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof ParcelSenderDetails)) return false;
        ParcelSenderDetails that = (ParcelSenderDetails) other;
        if (!Intrinsics.areEqual(this.senderName, that.senderName)) return false;
        if (!Intrinsics.areEqual(this.pickUpAddress, that.pickUpAddress)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with hash values a for the name and b for the address, the result is 31*a + b.
        int result = this.senderName.hashCode();
        result = 31 * result + this.pickUpAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ParcelSenderDetails(senderName=" + this.senderName + ", pickUpAddress=" + this.pickUpAddress + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeString(this.senderName);
        out.writeString(this.pickUpAddress);
    }

    public static final class ParcelSenderDetailsCreator implements android.os.Parcelable.Creator {
        @Override
        public final ParcelSenderDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The name must be read first to match writeToParcel; a null from either read reaches
            // the constructor and is rejected there.
            String strName = parcel.readString();
            String strAddress = parcel.readString();
            return new ParcelSenderDetails(strName, strAddress);
        }

        @Override
        public final ParcelSenderDetails[] newArray(int size) {
            return new ParcelSenderDetails[size];
        }
    }
}
