/*
 * Wraps the list of ongoing rental orders that Gson reads from the orders key. In a Parcel it is
 * written as a count followed by each order's own fields, and read back by reading that many
 * OngoingRental records in sequence. Equality and hashing delegate to the list, so two instances
 * are equal when their orders are equal element by element in the same order.
 */
package com.ixdenix.user.ui.rental.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class OngoingRentalTrips implements Parcelable {

    @SerializedName("orders")
    private final ArrayList<OngoingRental> orders;

    public OngoingRentalTrips(@NotNull ArrayList<OngoingRental> orders) {
        this.orders = orders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NotNull
    public final ArrayList<OngoingRental> getOrders() {
        // Returns the stored list itself, so changes made by a caller are seen by this object.
        return this.orders;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OngoingRentalTrips)) {
            return false;
        }
        OngoingRentalTrips that = (OngoingRentalTrips) other;
        return Objects.equals(this.orders, that.orders);
    }

    @Override
    public int hashCode() {
        // ArrayList's hash is built from each element's hashCode, so one order with a null
        // required field makes this throw.
        return this.orders.hashCode();
    }

    @Override
    public String toString() {
        return "OngoingRentalTrips(orders=" + this.orders + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        ArrayList<OngoingRental> orders = this.orders;
        // The count prefix lets the reader know how many orders follow. For example, two orders
        // are written as 2 and then each order's fields in turn.
        parcel.writeInt(orders.size());
        for (OngoingRental order : orders) {
            order.writeToParcel(parcel, flags);
        }

    }

    @NotNull
    public static final Creator<OngoingRentalTrips> CREATOR = new OngoingRentalTrips.ParcelCreator();

    public static final class ParcelCreator implements Creator<OngoingRentalTrips> {
        @Override
        public OngoingRentalTrips createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            // The list is presized to the count read from the parcel.
            ArrayList<OngoingRental> orders = new ArrayList<>(size);

            // Each iteration consumes exactly one OngoingRental record, including its nested state
            // and optional vehicle.
            for (int i = 0; i != size; ++i) {
                orders.add(OngoingRental.CREATOR.createFromParcel(parcel));
            }

            return new OngoingRentalTrips(orders);
        }

        @Override
        public OngoingRentalTrips[] newArray(int size) {
            return new OngoingRentalTrips[size];
        }
    }
}
