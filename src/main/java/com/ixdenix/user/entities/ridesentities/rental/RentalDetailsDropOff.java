/*
 * Holds a drop-off point: optional latitude and longitude, a required short address, and an
 * optional full address, filled from JSON through Gson field names and passed through Android
 * Parcels. The parcel layout is a presence flag plus a double for each coordinate, followed by the
 * two strings, and createFromParcel reads them back in that order.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class RentalDetailsDropOff implements Parcelable {
	@SerializedName("lat")
	private Double lat;

	@SerializedName("lng")
	private Double lng;

	@SerializedName("address")
	private String address;

	@SerializedName("full_address")
	private String fullAddress;

	public static final Creator<RentalDetailsDropOff> CREATOR = new ParcelCreator();

	/**
	 * Only address is checked for null, so a Parcel whose address string was null makes
	 * createFromParcel throw here.
	 */
	public RentalDetailsDropOff(Double lat, Double lng, String address, String fullAddress) {
		Intrinsics.checkNotNullParameter(address, "address");
		this.lat = lat;
		this.lng = lng;
		this.address = address;
		this.fullAddress = fullAddress;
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

	public int describeContents() {
		return 0;
	}

	/**
	 * Coordinates are compared with Double.equals through Intrinsics.areEqual, so 0.0 and -0.0
	 * count as different points.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		else {
			if (other instanceof RentalDetailsDropOff) {
				if (Intrinsics.areEqual(this.lat, ((RentalDetailsDropOff)other).lat)) {
					if (Intrinsics.areEqual(this.lng, ((RentalDetailsDropOff)other).lng)) {
						if (Intrinsics.areEqual(this.address, ((RentalDetailsDropOff)other).address)) {
							if (Intrinsics.areEqual(this.fullAddress, ((RentalDetailsDropOff)other).fullAddress)) {
								return true;
							}
						}
					}
				}
			}
			return false;
		}
	}

	public int hashCode() {
		int latHash = this.lat == null ? 0 : this.lat.hashCode();
		int lngHash = this.lng == null ? 0 : this.lng.hashCode();
		// With both coordinates null this reduces to (address.hashCode() * 31) * 31, and the
		// full-address hash, or 0, is added next.
		int result = ((latHash * 31 + lngHash) * 31 + this.address.hashCode()) * 31;
		String full = this.fullAddress;
		int fullHash;
		if (full == null) {
			fullHash = 0;
		} else {
			fullHash = full.hashCode();
		}

		result += fullHash;
		return result;
	}

	public String toString() {
		return "RentalDetailsDropOff(lat=" + this.lat + ", lng=" + this.lng + ", address=" + this.address + ", fullAddress=" + this.fullAddress + ")";
	}

	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// each coordinate is preceded by a flag: 0 = null, 1 = present
		Double coordinate = this.lat;
		if (coordinate == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeDouble(coordinate);
		}

		coordinate = this.lng;
		if (coordinate == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeDouble(coordinate);
		}

		out.writeString(this.address);
		out.writeString(this.fullAddress);
	}

	public static final class ParcelCreator implements Parcelable.Creator<RentalDetailsDropOff> {
		public final RentalDetailsDropOff createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Java evaluates arguments left to right, so each flag is read just before its double.
			// Reordering the arguments would misparse the parcel.
			return new RentalDetailsDropOff(parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readString(), parcel.readString());
		}

		public final RentalDetailsDropOff[] newArray(int size) {
			return new RentalDetailsDropOff[size];
		}
	}
}
