/*
 * Holds a pickup point as a latitude, a longitude and a required address, filled from JSON through
 * the SerializedName keys and passed between Android components as a Parcelable. writeToParcel
 * writes lat, lng and then address, and the nested creator reads them back in that same order into
 * the constructor, which rejects a null address. equals, hashCode and toString all cover the same
 * three fields.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class RentalDetailsPickup implements Parcelable {
    @SerializedName("address")
    private String address;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    /**
     * Android finds this static CREATOR field by reflection when it rebuilds an instance from a
     * Parcel.
     */
    public static final Parcelable.Creator<RentalDetailsPickup> CREATOR = new RentalDetailsPickupCreator();

    public static final class RentalDetailsPickupCreator implements Parcelable.Creator<RentalDetailsPickup> {
        @Override // android.os.Parcelable.Creator
        public RentalDetailsPickup createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readDouble gives lat and the
            // second gives lng, matching the write order. A null string read back for address
            // makes the constructor throw.
            return new RentalDetailsPickup(parcel.readDouble(), parcel.readDouble(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public RentalDetailsPickup[] newArray(int i) {
            return new RentalDetailsPickup[i];
        }
    }

    public RentalDetailsPickup(double lat, double lng, String address) {
        // Throws at once on a null address, so hashCode and writeToParcel can use it without a
        // check.
        Intrinsics.checkNotNullParameter(address, "address");
        this.lat = lat;
        this.lng = lng;
        this.address = address;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAddress() {
        return this.address;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeDouble(this.lat);
        out.writeDouble(this.lng);
        out.writeString(this.address);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalDetailsPickup)) {
            return false;
        }
        RentalDetailsPickup rentalDetailsPickup = (RentalDetailsPickup) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        return Double.compare(this.lat, rentalDetailsPickup.lat) == 0 && Double.compare(this.lng, rentalDetailsPickup.lng) == 0 && Intrinsics.areEqual(this.address, rentalDetailsPickup.address);
    }

    public int hashCode() {
        // Each partial result is multiplied by 31 before the next field is added, so the order
        // lat, lng, address affects the value. The address is hashed without a null check.
        return (((Double.hashCode(this.lat) * 31) + Double.hashCode(this.lng)) * 31) + this.address.hashCode();
    }

    public String toString() {
        double lat = this.lat;
        double lng = this.lng;
        String address = this.address;
        return "RentalDetailsPickup(lat=" + lat + ", lng=" + lng + ", address=" + address + ")";
    }
}
