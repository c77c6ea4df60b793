/*
 * Wraps the list of rental vehicle options together with their RentalLimits as one Gson-mapped,
 * Parcelable object. types may be null but limits may not: the constructor rejects a null limits,
 * and hashCode and writeToParcel dereference it without a check. Parceling writes the optional car
 * list behind a presence flag and count, delegating each car to RentalCar.writeToParcel, then
 * appends limits; the creator reads back in the same order.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class RentalCarTypes implements Parcelable {
    @SerializedName("types")
    private final ArrayList<RentalCar> types;
    @SerializedName("limits")
    private final RentalLimits limits;

    public RentalCarTypes(ArrayList<RentalCar> types, RentalLimits limits) {
        // Only limits is checked; a null types is stored as null, not replaced with an empty list.
        Intrinsics.checkNotNullParameter(limits, "limits");
        this.types = types;
        this.limits = limits;
    }

    public final ArrayList<RentalCar> getTypes() {
        return this.types;
    }

    public final RentalLimits getLimits() {
        return this.limits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof RentalCarTypes) {
                RentalCarTypes carTypes = (RentalCarTypes) other;
                // Equal only when the car lists match element by element, with null matching null,
                // and the limits match.
                if (Intrinsics.areEqual(this.types, carTypes.types)) {
                    if (!Intrinsics.areEqual(this.limits, carTypes.limits)) {
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null types contributes 0, so with types null the result is just limits.hashCode().
        ArrayList<RentalCar> carList = this.types;
        int typesHash;
        if (carList == null) {
            typesHash = 0;
        } else {
            typesHash = carList.hashCode();
        }

        int limitsHash = this.limits.hashCode();
        return typesHash * 31 + limitsHash;
    }

    @Override
    public String toString() {
        ArrayList types = this.types;
        RentalLimits limits = this.limits;
        return "RentalCarTypes(types=" + types + ", limits=" + limits + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Presence flag, then count, then each car's fields inline; for two cars the stream starts
        // 1, 2.
        ArrayList<RentalCar> carList = this.types;
        if (carList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(carList.size());
            for (RentalCar car : carList) {
                car.writeToParcel(out, flags);
            }
        }

        // limits is written last with no presence flag since it is never null, so
        // RentalCarTypesCreator reads it unconditionally after the list.
        this.limits.writeToParcel(out, flags);
    }

    public static final Parcelable.Creator<RentalCarTypes> CREATOR = new RentalCarTypesCreator();

    public static final class RentalCarTypesCreator implements Creator {
        @Override
        public final RentalCarTypes createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<RentalCar> carList;
            // Mirrors writeToParcel: flag 0 restores a null list, otherwise the count sets how
            // many RentalCar records are read.
            if (parcel.readInt() == 0) {
                carList = null;
            } else {
                int count = parcel.readInt();
                carList = new ArrayList<>(count);
                for (int index = 0; index != count; index++) {
                    carList.add(RentalCar.CREATOR.createFromParcel(parcel));
                }
            }

            RentalLimits limits = RentalLimits.CREATOR.createFromParcel(parcel);
            return new RentalCarTypes(carList, limits);
        }

        @Override
        public final RentalCarTypes[] newArray(int size) {
            return new RentalCarTypes[size];
        }
    }
}
