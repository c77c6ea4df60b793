/*
 * Groups a list of RentalCar services with an intended ride type code and an sid, read from the
 * JSON keys of those names and carried across Parcels. writeToParcel writes the type, the sid and
 * the list size, and then writes each car through RentalCar's own writeToParcel. createFromParcel
 * reads the count and rebuilds that many cars with RentalCar.CREATOR, so this layout stays correct
 * only while both RentalCar methods match each other. The fields are final, but getServices
 * returns the list itself, so callers can still change its contents.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RentalEstimation implements Parcelable {
    @SerializedName("intended_ride_type")
    private final int intendedRideType;
    @SerializedName("sid")
    private final String sid;
    @SerializedName("services")
    private final ArrayList<RentalCar> services;
    public static final Parcelable.Creator<RentalEstimation> CREATOR = new RentalEstimationCreator();

    public static final class RentalEstimationCreator implements Parcelable.Creator<RentalEstimation> {
        @Override // android.os.Parcelable.Creator
        public RentalEstimation createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int intendedRideType = parcel.readInt();
            String sid = parcel.readString();
            // The count is read before the cars. A count of 0 gives an empty list, never null.
            int count = parcel.readInt();
            ArrayList services = new ArrayList(count);
            int i = 0;
            while (i != count) {
                // Each call uses up exactly one car's bytes, leaving the parcel positioned at the
                // next car or at the end of the list.
                services.add(RentalCar.CREATOR.createFromParcel(parcel));
                i++;
            }
            return new RentalEstimation(intendedRideType, sid, services);
        }

        @Override // android.os.Parcelable.Creator
        public RentalEstimation[] newArray(int i) {
            return new RentalEstimation[i];
        }
    }

    public RentalEstimation(int intendedRideType, String sid, ArrayList<RentalCar> services) {
        // services must be non-null, because writeToParcel and hashCode call methods on it. sid
        // may be null.
        Intrinsics.checkNotNullParameter(services, "services");
        this.intendedRideType = intendedRideType;
        this.sid = sid;
        this.services = services;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final int getIntendedRideType() {
        return this.intendedRideType;
    }

    public final ArrayList<RentalCar> getServices() {
        return this.services;
    }

    public final String getSid() {
        return this.sid;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.intendedRideType);
        out.writeString(this.sid);
        ArrayList<RentalCar> services = this.services;
        out.writeInt(services.size());
        for (RentalCar rentalCar : services) {
            // Each car is written inline with the same flags and no class name, which is why the
            // reader calls RentalCar.CREATOR directly.
            rentalCar.writeToParcel(out, i);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalEstimation)) {
            return false;
        }
        RentalEstimation rentalEstimation = (RentalEstimation) obj;
        // ArrayList equality compares elements pairwise in order, so the same cars in another
        // order make two estimations unequal.
        return this.intendedRideType == rentalEstimation.intendedRideType && Intrinsics.areEqual(this.sid, rentalEstimation.sid) && Intrinsics.areEqual(this.services, rentalEstimation.services);
    }

    public int hashCode() {
        int result = this.intendedRideType * 31;
        String sid = this.sid;
        // A null sid adds 0, and the list's own hashCode is added last.
        return ((result + (sid == null ? 0 : sid.hashCode())) * 31) + this.services.hashCode();
    }

    public String toString() {
        int intendedRideType = this.intendedRideType;
        String sid = this.sid;
        ArrayList<RentalCar> services = this.services;
        return "RentalEstimation(intendedRideType=" + intendedRideType + ", sid=" + sid + ", services=" + services + ")";
    }
}
