/*
 * Wraps one required RidesInsuranceData, read from the "insurance_v1" JSON key. Parceling adds no
 * tag or presence flag of its own: writeToParcel hands the parcel straight to the inner object,
 * and createFromParcel reads it back through RidesInsuranceData.CREATOR, so this wrapper's parcel
 * layout is exactly the inner object's.
 */
package com.ixdenix.user.entities.ridesentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesInsurance implements Parcelable {
    @SerializedName("insurance_v1")
    private final RidesInsuranceData insurance;

    public static final Parcelable.Creator<RidesInsurance> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesInsurance> {
        @Override
        public final RidesInsurance createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // No presence flag is read before the inner data, which works only because the
            // constructor never lets insurance be null.
            return new RidesInsurance(RidesInsuranceData.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final RidesInsurance[] newArray(int i) {
            return new RidesInsurance[i];
        }
    }

    public RidesInsurance(RidesInsuranceData insurance) {
        Intrinsics.checkNotNullParameter(insurance, "insurance");
        this.insurance = insurance;
    }

    public final RidesInsuranceData getInsurance() {
        return this.insurance;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesInsurance)) {
            return false;
        }
        return Intrinsics.areEqual(this.insurance, ((RidesInsurance) obj).insurance);
    }

    public int hashCode() {
        // Returns the wrapped data's hash unchanged, so a wrapper and its contents hash alike.
        return this.insurance.hashCode();
    }

    public String toString() {
        return "RidesInsurance(insurance=" + this.insurance + ')';
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        this.insurance.writeToParcel(out, i);
    }
}
