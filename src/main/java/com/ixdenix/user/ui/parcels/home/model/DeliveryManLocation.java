/*
 * Carries a latitude and longitude pair that cannot change after construction and is parcelled as
 * two doubles. It does not override equals or hashCode, so two instances holding the same
 * coordinates are equal only if they are the same object.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DeliveryManLocation implements Parcelable {
    @SerializedName(value = "lat")
    private final double lat;

    @SerializedName(value = "lon")
    private final double lon;

    public DeliveryManLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLon() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.j(out, "out");
        // lat is written before lon. createFromParcel reads in the same order, and because Java
        // evaluates arguments left to right, the first readDouble becomes lat.
        out.writeDouble(lat);
        out.writeDouble(lon);
    }

    public static final Parcelable.Creator<DeliveryManLocation> CREATOR = new Parcelable.Creator() {
        @Override
        public DeliveryManLocation createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            return new DeliveryManLocation(
                    parcel.readDouble(),
                    parcel.readDouble()
            );
        }

        @Override
        public DeliveryManLocation[] newArray(int i) {
            return new DeliveryManLocation[i];
        }
    };
}
