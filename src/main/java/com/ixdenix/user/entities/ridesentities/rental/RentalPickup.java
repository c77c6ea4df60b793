/*
 * Holds a pickup location with coordinates, a city id, an address, an optional place id and a
 * source string, read from JSON by key and carried across Parcels. The layout is lat, lng, cityId
 * and address, then the place id as a flag with an optional long, and source last. The reader must
 * mirror this order exactly. cityId is the only field with a setter, and it takes part in equals
 * and hashCode, so changing it changes both results for an existing instance. There are no null
 * checks: address, placeId and source may all be null.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class RentalPickup implements Parcelable {
    @SerializedName("address")
    private String address;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;
    @SerializedName("place_id")
    private Long placeId;
    @SerializedName("source")
    private String source;
    public static final Parcelable.Creator<RentalPickup> CREATOR = new RentalPickupCreator();

    public static final class RentalPickupCreator implements Parcelable.Creator<RentalPickup> {
        @Override // android.os.Parcelable.Creator
        public RentalPickup createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The arguments are evaluated left to right, in the write order. The place id flag is
            // read before its long, and the final readString gives source.
            return new RentalPickup(parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public RentalPickup[] newArray(int i) {
            return new RentalPickup[i];
        }
    }

    public RentalPickup(double lat, double lng, int cityId, String address, Long placeId, String source) {
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
        this.address = address;
        this.placeId = placeId;
        this.source = source;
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

    public final Long getPlaceId() {
        return this.placeId;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Changes a field that equals, hashCode and writeToParcel all use.
     */
    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeDouble(this.lat);
        out.writeDouble(this.lng);
        out.writeInt(this.cityId);
        out.writeString(this.address);
        Long placeId = this.placeId;
        // Flag 0 means no long follows.
        if (placeId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(placeId.longValue());
        }
        out.writeString(this.source);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalPickup)) {
            return false;
        }
        RentalPickup rentalPickup = (RentalPickup) obj;
        // Coordinates go through Double.compare, and the nullable fields go through the null-aware
        // Intrinsics.areEqual.
        return Double.compare(this.lat, rentalPickup.lat) == 0 && Double.compare(this.lng, rentalPickup.lng) == 0 && this.cityId == rentalPickup.cityId && Intrinsics.areEqual(this.address, rentalPickup.address) && Intrinsics.areEqual(this.placeId, rentalPickup.placeId) && Intrinsics.areEqual(this.source, rentalPickup.source);
    }

    public int hashCode() {
        // Folds lat, lng, cityId and address, multiplying by 31 between fields; a null address
        // adds 0.
        int result = ((((((Double.hashCode(this.lat) * 31) + Double.hashCode(this.lng)) * 31) + this.cityId) * 31) + (this.address == null ? 0 : this.address.hashCode())) * 31;
        Long placeId = this.placeId;
        int placeIdHash = placeId == null ? 0 : placeId.hashCode();
        // Example: with placeId and source both null, the final steps are ((result + 0) * 31) + 0.
        return ((result + placeIdHash) * 31) + (this.source != null ? this.source.hashCode() : 0);
    }

    public String toString() {
        double lat = this.lat;
        double lng = this.lng;
        int cityId = this.cityId;
        String address = this.address;
        Long placeId = this.placeId;
        String source = this.source;
        return "RentalPickup(lat=" + lat + ", lng=" + lng + ", cityId=" + cityId + ", address=" + address + ", placeId=" + placeId + ", source=" + source + ")";
    }
}
