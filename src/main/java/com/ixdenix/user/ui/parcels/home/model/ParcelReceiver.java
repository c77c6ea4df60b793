/*
 * Carries the delivery receiver's name, address text and phone number as an immutable Parcelable
 * value, mapped to JSON through Gson @SerializedName keys. The field names differ from the getter
 * and constructor names, so name is read by getReceiverName and number by getReceiverNumber.
 * writeToParcel writes the three strings in the order name, address, number, and
 * ParcelReceiverCreator reads them back in that same order before rebuilding through the
 * constructor.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelReceiver implements Parcelable {
    public static final Parcelable.Creator<ParcelReceiver> CREATOR = new ParcelReceiverCreator();
    @SerializedName("name")
    private final String name;
    @SerializedName("receiver_address_text")
    private final String receiverAddress;
    @SerializedName("number")
    private final String number;

    public ParcelReceiver(String receiverName, String receiverAddress, String receiverNumber) {
        // Kotlin's Intrinsics.checkNotNullParameter rejects null with an exception naming the
        // parameter, so every instance built through this constructor has three non-null strings,
        // which hashCode relies on.
        Intrinsics.checkNotNullParameter(receiverName, "receiverName");
        Intrinsics.checkNotNullParameter(receiverAddress, "receiverAddress");
        Intrinsics.checkNotNullParameter(receiverNumber, "receiverNumber");
        this.name = receiverName;
        this.receiverAddress = receiverAddress;
        this.number = receiverNumber;
    }

    public final String getReceiverName() {
        return this.name;
    }

    public final String getReceiverAddress() {
        return this.receiverAddress;
    }

    public final String getReceiverNumber() {
        return this.number;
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
        if (!(other instanceof ParcelReceiver)) return false;
        ParcelReceiver that = (ParcelReceiver) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.receiverAddress, that.receiverAddress)) return false;
        if (!Intrinsics.areEqual(this.number, that.number)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is non-null after construction, so no null guards are needed; the fold is
        // (h(name) * 31 + h(address)) * 31 + h(number).
        int result = this.name.hashCode();
        result = 31 * result + this.receiverAddress.hashCode();
        result = 31 * result + this.number.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ParcelReceiver(receiverName=" + this.name + ", receiverAddress=" + this.receiverAddress + ", receiverNumber=" + this.number + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeString(this.name);
        out.writeString(this.receiverAddress);
        out.writeString(this.number);
    }

    public static final class ParcelReceiverCreator implements android.os.Parcelable.Creator {
        @Override
        public final ParcelReceiver createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            String strName = parcel.readString();
            String strAddress = parcel.readString();
            String strNumber = parcel.readString();

            // A null read for any of the three strings fails the constructor's check instead of
            // producing a partial receiver.
            return new ParcelReceiver(strName, strAddress, strNumber);
        }

        @Override
        public final ParcelReceiver[] newArray(int size) {
            return new ParcelReceiver[size];
        }
    }
}
