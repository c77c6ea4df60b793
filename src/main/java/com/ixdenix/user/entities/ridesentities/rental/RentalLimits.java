/*
 * Holds booking time limits read from JSON: a cancel-before value, minimum pickup and return
 * durations stored as ints, and maximum durations stored as longs. Callers pick the pickup or the
 * return value by passing isReturn to getMinDuration or getMaxDurationInDays. The maximums are
 * converted from seconds to whole days by private helpers, while the minimums come back as stored.
 * The Parcel layout is long, int, int, long, long, following the constructor and not the field
 * declaration order. The fields are final, so copy and copy$default build new instances rather
 * than changing this one.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public final class RentalLimits implements Parcelable {
    @SerializedName("cancel_before")
    private final long cancelBefore;
    @SerializedName("pickup_max_duration")
    private final long pickupMaxDuration;
    @SerializedName("pickup_min_duration")
    private final int pickupMinDuration;
    @SerializedName("return_max_duration")
    private final long returnMaxDuration;
    @SerializedName("return_min_duration")
    private final int returnMinDuration;
    public static final Parcelable.Creator<RentalLimits> CREATOR = new RentalLimitsCreator();

    public static final class RentalLimitsCreator implements Parcelable.Creator<RentalLimits> {
        @Override // android.os.Parcelable.Creator
        public RentalLimits createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow the constructor order cancelBefore, pickupMinDuration,
            // returnMinDuration, pickupMaxDuration, returnMaxDuration, which writeToParcel also
            // uses. Reordering either side would mix up values or read ints where longs were
            // written.
            return new RentalLimits(parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong());
        }

        @Override // android.os.Parcelable.Creator
        public RentalLimits[] newArray(int i) {
            return new RentalLimits[i];
        }
    }

    public RentalLimits(long cancelBefore, int pickupMinDuration, int returnMinDuration, long pickupMaxDuration, long returnMaxDuration) {
        this.cancelBefore = cancelBefore;
        this.pickupMinDuration = pickupMinDuration;
        this.returnMinDuration = returnMinDuration;
        this.pickupMaxDuration = pickupMaxDuration;
        this.returnMaxDuration = returnMaxDuration;
    }

    private final int getPickupMaxDurationInDays() {
        // TimeUnit.SECONDS.toDays truncates: 259200 gives 3 and 172799 gives 1. The long result is
        // then cast to int.
        return (int) TimeUnit.SECONDS.toDays(this.pickupMaxDuration);
    }

    private final int getReturnMaxDurationInDays() {
        return (int) TimeUnit.SECONDS.toDays(this.returnMaxDuration);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final RentalLimits copy(long cancelBefore, int pickupMinDuration, int returnMinDuration, long pickupMaxDuration, long returnMaxDuration) {
        return new RentalLimits(cancelBefore, pickupMinDuration, returnMinDuration, pickupMaxDuration, returnMaxDuration);
    }

    public final long getCancelBefore() {
        return this.cancelBefore;
    }

    /**
     * true selects the return limit and false the pickup limit. Example: a returnMaxDuration of
     * 604800 seconds gives 7.
     */
    public final int getMaxDurationInDays(boolean isReturn) {
        return isReturn ? getReturnMaxDurationInDays() : getPickupMaxDurationInDays();
    }

    /**
     * Unlike the maximum, the minimum is returned without any unit conversion.
     */
    public final int getMinDuration(boolean isReturn) {
        return isReturn ? this.returnMinDuration : this.pickupMinDuration;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(this.cancelBefore);
        out.writeInt(this.pickupMinDuration);
        out.writeInt(this.returnMinDuration);
        out.writeLong(this.pickupMaxDuration);
        out.writeLong(this.returnMaxDuration);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalLimits)) {
            return false;
        }
        RentalLimits rentalLimits = (RentalLimits) obj;
        return this.cancelBefore == rentalLimits.cancelBefore && this.pickupMinDuration == rentalLimits.pickupMinDuration && this.returnMinDuration == rentalLimits.returnMinDuration && this.pickupMaxDuration == rentalLimits.pickupMaxDuration && this.returnMaxDuration == rentalLimits.returnMaxDuration;
    }

    public int hashCode() {
        // The int fields are added directly, while the longs go through Long.hashCode, which folds
        // their high and low 32 bits together.
        return (((((((Long.hashCode(this.cancelBefore) * 31) + this.pickupMinDuration) * 31) + this.returnMinDuration) * 31) + Long.hashCode(this.pickupMaxDuration)) * 31) + Long.hashCode(this.returnMaxDuration);
    }

    public String toString() {
        long cancelBefore = this.cancelBefore;
        int pickupMinDuration = this.pickupMinDuration;
        int returnMinDuration = this.returnMinDuration;
        long pickupMaxDuration = this.pickupMaxDuration;
        long returnMaxDuration = this.returnMaxDuration;
        // The labels end in InSec and do not match the field names, so a search of the logs must
        // use these labels.
        return "RentalLimits(cancelBeforeInSec=" + cancelBefore + ", pickupMinDurationInSec=" + pickupMinDuration + ", returnMinDurationInSec=" + returnMinDuration + ", pickupMaxDurationInSec=" + pickupMaxDuration + ", returnMaxDurationInSec=" + returnMaxDuration + ")";
    }

    // Each set bit in mask keeps the current value of the matching field instead of the argument.
    public static RentalLimits copy$default(RentalLimits rentalLimits, long cancelBefore, int pickupMinDuration, int returnMinDuration, long pickupMaxDuration, long returnMaxDuration, int mask, Object marker) {
        // Example: with mask 2 the copy keeps the current pickupMinDuration and takes every other
        // value from the arguments. Mask 31 gives a copy equal to this instance. The marker is not
        // read.
        return rentalLimits.copy((mask & 1) != 0 ? rentalLimits.cancelBefore : cancelBefore, (mask & 2) != 0 ? rentalLimits.pickupMinDuration : pickupMinDuration, (mask & 4) != 0 ? rentalLimits.returnMinDuration : returnMinDuration, (mask & 8) != 0 ? rentalLimits.pickupMaxDuration : pickupMaxDuration, (mask & 16) != 0 ? rentalLimits.returnMaxDuration : returnMaxDuration);
    }
}
