/*
 * Holds an ongoing rental's vehicle registration number, mapped by Gson from reg_number, which may
 * be null. It is parcelled as a single string, and OngoingRental writes it inline after its own 0
 * or 1 presence marker. Equality and hashing handle a null number.
 */
package com.ixdenix.user.ui.rental.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OngoingRentalVehicle implements Parcelable {

    @SerializedName("reg_number")
    private final String regNumber;

    /**
     * A null regNumber is accepted and kept as is.
     */
    public OngoingRentalVehicle(@Nullable String regNumber) {
        this.regNumber = regNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public final String getRegNumber() {
        return this.regNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OngoingRentalVehicle)) {
            return false;
        }
        OngoingRentalVehicle that = (OngoingRentalVehicle) other;
        return Objects.equals(this.regNumber, that.regNumber);
    }

    @Override
    public int hashCode() {
        // A null registration number hashes to 0, consistent with equals treating two nulls as
        // equal.
        return this.regNumber == null ? 0 : this.regNumber.hashCode();
    }

    @Override
    public String toString() {
        return "OngoingRentalVehicle(regNumber=" + this.regNumber + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // Parcel.writeString accepts null, and readString in the creator returns it, so a missing
        // number survives the round trip.
        parcel.writeString(this.regNumber);
    }

    @NotNull
    public static final Creator<OngoingRentalVehicle> CREATOR = new OngoingRentalVehicle.ParcelCreator();

    public static final class ParcelCreator implements Creator<OngoingRentalVehicle> {
        @Override
        public OngoingRentalVehicle createFromParcel(Parcel parcel) {
            return new OngoingRentalVehicle(parcel.readString());
        }

        @Override
        public OngoingRentalVehicle[] newArray(int size) {
            return new OngoingRentalVehicle[size];
        }
    }
}
