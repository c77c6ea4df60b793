/*
 * Holds the description and status text of an ongoing rental, mapped by Gson from the description
 * and status keys. It is parcelled as two strings, either on its own or inline inside
 * OngoingRental, which calls its writeToParcel and CREATOR directly. Equality compares both
 * strings, and the hash combines them with the usual multiplier of 31.
 */
package com.ixdenix.user.ui.rental.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class OngoingRentalState implements Parcelable {

    @SerializedName("description")
    private final String description;

    @SerializedName("status")
    private final String status;

    public OngoingRentalState(@NotNull String description, @NotNull String status) {
        this.description = description;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OngoingRentalState)) {
            return false;
        }
        OngoingRentalState that = (OngoingRentalState) other;
        return Objects.equals(this.description, that.description)
                && Objects.equals(this.status, that.status);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both fields directly, so a null description or status throws here even
        // though equals tolerates nulls.
        return this.description.hashCode() * 31 + this.status.hashCode();
    }

    @Override
    public String toString() {
        return "OngoingRentalState(description=" + this.description + ", status=" + this.status + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The description is written before the status; createFromParcel reads them in the same
        // order.
        parcel.writeString(this.description);
        parcel.writeString(this.status);
    }

    @NotNull
    public static final Creator<OngoingRentalState> CREATOR = new OngoingRentalState.ParcelCreator();

    public static final class ParcelCreator implements Creator<OngoingRentalState> {
        @Override
        public OngoingRentalState createFromParcel(Parcel parcel) {
            // The reads must stay in the same order as writeToParcel, since the parcel carries no
            // field names.
            return new OngoingRentalState(
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public OngoingRentalState[] newArray(int size) {
            return new OngoingRentalState[size];
        }
    }
}
