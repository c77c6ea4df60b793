/*
 * Holds a drop-off point in which the coordinates, the short address and the full address may each
 * be absent. It is filled from JSON by key and carried across Parcels. writeToParcel gives each
 * nullable Double a leading int flag, 0 for null or 1 followed by the value, and then writes the
 * two strings; createFromParcel reads them in the same order. The no-argument constructor goes
 * through the mask constructor with every field null. fullAddress is the only field with a setter,
 * and it takes part in equals and hashCode, so changing it changes both results for an existing
 * instance.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public final class RentalDropOff implements Parcelable {
    @SerializedName("address")
    private String address;
    @SerializedName("full_address")
    private String fullAddress;
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;
    public static final Parcelable.Creator<RentalDropOff> CREATOR = new RentalDropOffCreator();

    public static final class RentalDropOffCreator implements Parcelable.Creator<RentalDropOff> {
        @Override // android.os.Parcelable.Creator
        public RentalDropOff createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // lng stays null unless its presence flag is non-zero. Each flag has to be read before
            // its double, or every later read in the record is misaligned.
            Double lng = null;
            Double lat = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
            if (parcel.readInt() != 0) {
                lng = Double.valueOf(parcel.readDouble());
            }
            // The two readString calls run left to right, so they return address and then
            // fullAddress, in the order they were written.
            return new RentalDropOff(lat, lng, parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public RentalDropOff[] newArray(int i) {
            return new RentalDropOff[i];
        }
    }

    public RentalDropOff() {
        // Mask 15 is binary 1111, which sets all four bits, so every argument becomes null; the
        // null marker is never read.
        this(null, null, null, null, 15, null);
    }

    public RentalDropOff(Double lat, Double lng, String address, String fullAddress) {
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.fullAddress = fullAddress;
    }

    // Each set bit in mask replaces the matching argument with null.
    public RentalDropOff(Double lat, Double lng, String address, String fullAddress, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 sets bits 4 and 8, so lat and lng are kept while address and
        // fullAddress become null.
        this((mask & 1) != 0 ? null : lat, (mask & 2) != 0 ? null : lng, (mask & 4) != 0 ? null : address, (mask & 8) != 0 ? null : fullAddress);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getFullAddress() {
        return this.fullAddress;
    }

    public final Double getLat() {
        return this.lat;
    }

    public final Double getLng() {
        return this.lng;
    }

    /**
     * Can be set after construction. The new value is written by writeToParcel and changes equals
     * and hashCode.
     */
    public final void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        Double lat = this.lat;
        // Flag 0 means no double follows, and createFromParcel relies on that.
        if (lat == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(lat.doubleValue());
        }
        Double lng = this.lng;
        if (lng == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(lng.doubleValue());
        }
        out.writeString(this.address);
        out.writeString(this.fullAddress);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalDropOff)) {
            return false;
        }
        RentalDropOff rentalDropOff = (RentalDropOff) obj;
        return Intrinsics.areEqual(this.lat, rentalDropOff.lat) && Intrinsics.areEqual(this.lng, rentalDropOff.lng) && Intrinsics.areEqual(this.address, rentalDropOff.address) && Intrinsics.areEqual(this.fullAddress, rentalDropOff.fullAddress);
    }

    public int hashCode() {
        Double lat = this.lat;
        // A null field adds 0. Each running total is multiplied by 31 before the next field is
        // added, so the order lat, lng, address, fullAddress matters. Example: with every field
        // null the result is 0.
        int fullAddressHash = 0;
        int afterLat = (lat == null ? 0 : lat.hashCode()) * 31;
        Double lng = this.lng;
        int afterLng = (afterLat + (lng == null ? 0 : lng.hashCode())) * 31;
        String address = this.address;
        int afterAddress = (afterLng + (address == null ? 0 : address.hashCode())) * 31;
        String fullAddress = this.fullAddress;
        if (fullAddress != null) {
            fullAddressHash = fullAddress.hashCode();
        }
        return afterAddress + fullAddressHash;
    }

    public String toString() {
        Double lat = this.lat;
        Double lng = this.lng;
        String address = this.address;
        String fullAddress = this.fullAddress;
        return "RentalDropOff(lat=" + lat + ", lng=" + lng + ", address=" + address + ", fullAddress=" + fullAddress + ")";
    }
}
