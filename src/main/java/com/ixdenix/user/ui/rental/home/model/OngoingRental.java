/*
 * Holds one ongoing rental order, read by Gson from the JSON keys named in the annotations and
 * passed between Android components as a Parcelable. writeToParcel and ParcelCreator must keep the
 * same order: order id, service icon, address, the nested state, pickup time, and then a 0 or 1
 * marker followed by the vehicle only when present. Equality and hashing cover all six fields, and
 * the vehicle is the only one handled as possibly null.
 */
package com.ixdenix.user.ui.rental.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class OngoingRental implements Parcelable {

    @SerializedName("address")
    private final String address;

    @SerializedName("order_id")
    private final String orderId;

    @SerializedName("vehicle")
    private final OngoingRentalVehicle vehicle;

    @SerializedName("pickup_time")
    private final long pickupTimeInSec;

    @SerializedName("service_icon")
    private final String serviceIcon;

    @SerializedName("state")
    private final OngoingRentalState state;

    /**
     * The parameter order differs from the field declaration order, and callers and ParcelCreator
     * must follow it. The NotNull annotations are not checked at runtime; values are stored as
     * given.
     */
    public OngoingRental(@NotNull String orderId,
                         @NotNull String serviceIcon,
                         @NotNull String address,
                         @NotNull OngoingRentalState state,
                         long pickupTimeInSec,
                         OngoingRentalVehicle vehicle) {

        this.orderId = orderId;
        this.serviceIcon = serviceIcon;
        this.address = address;
        this.state = state;
        this.pickupTimeInSec = pickupTimeInSec;
        this.vehicle = vehicle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NotNull
    public final String getAddress() {
        return this.address;
    }

    @NotNull
    public final String getOrderId() {
        return this.orderId;
    }

    public final long getPickupTimeInSec() {
        return this.pickupTimeInSec;
    }

    @NotNull
    public final String getServiceIcon() {
        return this.serviceIcon;
    }

    @NotNull
    public final OngoingRentalState getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OngoingRental)) {
            return false;
        }
        OngoingRental that = (OngoingRental) other;
        return Objects.equals(this.orderId, that.orderId)
                && Objects.equals(this.serviceIcon, that.serviceIcon)
                && Objects.equals(this.address, that.address)
                && Objects.equals(this.state, that.state)
                && this.pickupTimeInSec == that.pickupTimeInSec
                && Objects.equals(this.vehicle, that.vehicle);
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on orderId, serviceIcon, address and state, so a null in any of
        // them throws here. A null vehicle contributes 0.
        int result = this.orderId.hashCode();
        result = result * 31 + this.serviceIcon.hashCode();
        result = result * 31 + this.address.hashCode();
        result = result * 31 + this.state.hashCode();
        result = result * 31 + Long.hashCode(this.pickupTimeInSec);
        return result * 31 + (this.vehicle == null ? 0 : this.vehicle.hashCode());
    }

    @Override
    public String toString() {
        return "OngoingRental(orderId=" + this.orderId + ", serviceIcon=" + this.serviceIcon + ", address="
                + this.address + ", state=" + this.state + ", pickupTimeInSec=" + this.pickupTimeInSec
                + ", vehicle=" + this.vehicle + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(this.orderId);
        parcel.writeString(this.serviceIcon);
        parcel.writeString(this.address);
        // The state writes its own two strings inline without a presence marker, so it is always
        // read back unconditionally.
        this.state.writeToParcel(parcel, flags);
        parcel.writeLong(this.pickupTimeInSec);
        OngoingRentalVehicle vehicle = this.vehicle;
        // Writes 0 for a missing vehicle and 1 before a present one; createFromParcel reads this
        // marker to decide whether to read a vehicle.
        if (vehicle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            vehicle.writeToParcel(parcel, flags);
        }

    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    @NotNull
    public static final Creator<OngoingRental> CREATOR = new OngoingRental.ParcelCreator();

    public static final class ParcelCreator implements Creator<OngoingRental> {
        @Override
        public OngoingRental createFromParcel(Parcel parcel) {
            // The arguments are evaluated left to right, which matches the write order in
            // writeToParcel. Reordering them would misread the parcel.
            return new OngoingRental(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    OngoingRentalState.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readInt() == 0 ? null : OngoingRentalVehicle.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public OngoingRental[] newArray(int size) {
            return new OngoingRental[size];
        }
    }

}
