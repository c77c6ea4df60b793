/*
 * Holds the display strings for a rental estimate: a service name, a service icon, a service
 * description and a passenger text, each filled from its own JSON key. The constructor requires
 * all four to be non-null. The object is parcelled as four strings, in the order serviceName,
 * serviceIcon, serviceDescription, passengerText, and read back in the same order. Because of the
 * null checks, equals and hashCode work on the fields directly without null guards.
 */
package com.ixdenix.user.entities.ridesentities.direction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesRentalEstimation implements Parcelable {
    /**
     * The fields are not final, but in this class only the constructor assigns them and no setters
     * exist.
     */
    @SerializedName("passenger_text")
    private String passengerText;
    @SerializedName("service_description")
    private String serviceDescription;
    @SerializedName("service_icon")
    private String serviceIcon;
    @SerializedName("service_name")
    private String serviceName;

    public static final Parcelable.Creator<RidesRentalEstimation> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesRentalEstimation> {
        @Override
        public final RidesRentalEstimation createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The four reads map in order to serviceName, serviceIcon, serviceDescription and
            // passengerText, matching the write order.
            return new RidesRentalEstimation(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final RidesRentalEstimation[] newArray(int i) {
            return new RidesRentalEstimation[i];
        }
    }

    /**
     * If any parcel or caller value is null, checkNotNullParameter throws before assignment.
     */
    public RidesRentalEstimation(String serviceName, String serviceIcon, String serviceDescription, String passengerText) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(serviceIcon, "serviceIcon");
        Intrinsics.checkNotNullParameter(serviceDescription, "serviceDescription");
        Intrinsics.checkNotNullParameter(passengerText, "passengerText");
        this.serviceName = serviceName;
        this.serviceIcon = serviceIcon;
        this.serviceDescription = serviceDescription;
        this.passengerText = passengerText;
    }

    public final String getPassengerText() {
        return this.passengerText;
    }

    public final String getServiceDescription() {
        return this.serviceDescription;
    }

    public final String getServiceIcon() {
        return this.serviceIcon;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesRentalEstimation)) {
            return false;
        }
        RidesRentalEstimation ridesRentalEstimation = (RidesRentalEstimation) obj;
        if (!Intrinsics.areEqual(this.serviceName, ridesRentalEstimation.serviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceIcon, ridesRentalEstimation.serviceIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceDescription, ridesRentalEstimation.serviceDescription)) {
            return false;
        }
        return Intrinsics.areEqual(this.passengerText, ridesRentalEstimation.passengerText);
    }

    public int hashCode() {
        // Combines the four hashes with multiplier 31. With hashes a, b, c and d the result is
        // ((a*31 + b)*31 + c)*31 + d, wrapping on int overflow.
        return (((((this.serviceName.hashCode() * 31) + this.serviceIcon.hashCode()) * 31) + this.serviceDescription.hashCode()) * 31) + this.passengerText.hashCode();
    }

    public String toString() {
        return "RidesRentalEstimation(serviceName=" + this.serviceName + ", serviceIcon=" + this.serviceIcon + ", serviceDescription=" + this.serviceDescription + ", passengerText=" + this.passengerText + ')';
    }

    /**
     * Write order must stay in step with the Creator's reads.
     */
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.serviceName);
        out.writeString(this.serviceIcon);
        out.writeString(this.serviceDescription);
        out.writeString(this.passengerText);
    }
}
