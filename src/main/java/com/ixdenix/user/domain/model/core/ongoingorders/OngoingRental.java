/*
 * Holds one ongoing rental as read from JSON through the Gson keys pickup_at, title, order_id and
 * vehicle, and carries it between Android components as a Parcelable. Values are fixed at
 * construction, and equals, hashCode and toString cover all four fields. writeToParcel and
 * OngoingRentalCreator must agree on one layout: the pickup long, title, orderId, then a presence
 * int that tells whether a vehicle body follows.
 */
package com.ixdenix.user.domain.model.core.ongoingorders;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.ui.rental.home.model.OngoingRentalVehicle;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class OngoingRental implements Parcelable {
    @SerializedName(value = "pickup_at")
    private final long pickupTimeInSec;
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "order_id")
    private final String orderId;

    /**
     * The only field that can be null; both parcelling and hashing branch on it.
     */
    @SerializedName(value = "vehicle")
    private final OngoingRentalVehicle vehicle;

    public static final Parcelable.Creator<OngoingRental> CREATOR = new OngoingRentalCreator();

    /**
     * title and orderId go through Intrinsics.j before assignment; vehicle is stored without that
     * call and may be null.
     */
    public OngoingRental(long pickupTimeInSec, String title, String orderId, OngoingRentalVehicle vehicle) {
        Intrinsics.j(title, "title");
        Intrinsics.j(orderId, "orderId");
        this.pickupTimeInSec = pickupTimeInSec;
        this.title = title;
        this.orderId = orderId;
        this.vehicle = vehicle;
    }

    public final OngoingRentalVehicle getOngoingRentalVehicle() {
        return vehicle;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final long getPickupTimeInSec() {
        return pickupTimeInSec;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OngoingRental)) {
            return false;
        }
        OngoingRental other = (OngoingRental) obj;
        if (pickupTimeInSec != other.pickupTimeInSec) {
            return false;
        }
        if (!Intrinsics.e(title, other.title)) {
            return false;
        }
        if (!Intrinsics.e(orderId, other.orderId)) {
            return false;
        }
        if (!Intrinsics.e(vehicle, other.vehicle)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the order pickup, title, orderId, vehicle with multiplier 31, so hashes
     * p, t, o and a null vehicle give ((p*31 + t)*31 + o)*31. title and orderId are hashed
     * directly, while a null vehicle counts as 0.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(pickupTimeInSec);
        result = (result * 31 + title.hashCode()) * 31 + orderId.hashCode();
        OngoingRentalVehicle rentalVehicle = vehicle;
        result = result * 31 + (rentalVehicle == null ? 0 : rentalVehicle.hashCode());
        return result;
    }

    @Override
    public String toString() {
        long pickupTimeInSec = this.pickupTimeInSec;
        String title = this.title;
        String orderId = this.orderId;
        OngoingRentalVehicle ongoingRentalVehicle = this.vehicle;
        return "OngoingRental(pickupTimeInSec=" + pickupTimeInSec
                + ", title="
                + title
                + ", orderId="
                + orderId
                + ", ongoingRentalVehicle="
                + ongoingRentalVehicle
                + ")";
    }

    /**
     * A null vehicle writes 0 and stops there; otherwise 1 is written and the vehicle appends its
     * own fields after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.j(parcel, "out");
        parcel.writeLong(pickupTimeInSec);
        parcel.writeString(title);
        parcel.writeString(orderId);
        OngoingRentalVehicle v = this.vehicle;
        if (v == null) {
            parcel.writeInt(0);
            return;
        }

        parcel.writeInt(1);
        v.writeToParcel(parcel, i);
    }

    /**
     * Reads back in the exact write order, relying on Java evaluating constructor arguments left
     * to right so the inline reads line up. The presence int is read first and decides whether the
     * vehicle body is consumed at all.
     */
    public static final class OngoingRentalCreator implements Parcelable.Creator<OngoingRental> {
        @Override
        public OngoingRental createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            return new OngoingRental(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0
                            ? null : OngoingRentalVehicle.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public OngoingRental[] newArray(int i) {
            return new OngoingRental[i];
        }
    }
}
