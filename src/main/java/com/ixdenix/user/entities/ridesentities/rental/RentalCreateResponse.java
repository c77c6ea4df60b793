/*
 * Holds the server's reply to creating a rental ride (order id, ride type, fare estimate in cents,
 * server and creation times, ride timeout, optional offer range) plus client-side trip details
 * (pickup, drop-off, pickup time, optional return time, round-trip flag). Gson fills the annotated
 * fields from the JSON keys and by default skips transient fields, so the trip details are filled
 * only by the constructor, the setters or createFromParcel. The object travels between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same field
 * order. equals and hashCode cover all twelve fields, the client-side ones included.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RentalCreateResponse implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel; it hands the
     * work to Creator.createFromParcel.
     */
    public static final Parcelable.Creator<RentalCreateResponse> CREATOR = new Creator();
    @SerializedName("order_id")
    private final String orderId;
    @SerializedName("ride_type")
    private final int rideType;
    @SerializedName("estimate_fare")
    private final int estimateFareInCent;
    @SerializedName("server_time")
    private final long serverTimeInSec;
    @SerializedName("created_at")
    private final long createdAtInSec;
    @SerializedName("ride_timeout")
    private final int rideTimeoutInSec;
    @SerializedName("offer")
    private final RentalOfferRange offer;
    // Client-side state, not part of the serialized response
    private transient boolean roundTripEnabled;
    private transient RentalPickup pickup;
    private transient RentalDropOff dropOff;
    private transient long pickupAtInSec;
    /**
     * A boxed Long so that null can mean no return time; it is parcelled behind a presence flag.
     */
    private transient Long returnAtInSec;

    public RentalCreateResponse(String orderId, int rideType, int estimateFareInCent, long serverTimeInSec,
            long createdAtInSec, int rideTimeoutInSec, RentalOfferRange offer, boolean roundTripEnabled,
            RentalPickup pickup, RentalDropOff dropOff, long pickupAtInSec, Long returnAtInSec) {
        // Only these three are checked, and each check throws when its argument is null; offer and
        // returnAtInSec may be null.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(pickup, "pickup");
        Intrinsics.checkNotNullParameter(dropOff, "dropOff");
        this.orderId = orderId;
        this.rideType = rideType;
        this.estimateFareInCent = estimateFareInCent;
        this.serverTimeInSec = serverTimeInSec;
        this.createdAtInSec = createdAtInSec;
        this.rideTimeoutInSec = rideTimeoutInSec;
        this.offer = offer;
        this.roundTripEnabled = roundTripEnabled;
        this.pickup = pickup;
        this.dropOff = dropOff;
        this.pickupAtInSec = pickupAtInSec;
        this.returnAtInSec = returnAtInSec;
    }

    public final RentalDropOff getDropOff() {
        return this.dropOff;
    }

    public final int getEstimateFare() {
        return this.estimateFareInCent;
    }

    public final RentalOfferRange getOffer() {
        return this.offer;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final RentalPickup getPickup() {
        return this.pickup;
    }

    public final long getPickupAtInSec() {
        return this.pickupAtInSec;
    }

    public final Long getReturnAtInSec() {
        return this.returnAtInSec;
    }

    public final boolean isRoundTripEnabled() {
        return this.roundTripEnabled;
    }

    public final void setDropOff(RentalDropOff dropOff) {
        // Rejecting null keeps dropOff non-null, which hashCode and writeToParcel rely on because
        // they dereference it without a check.
        Intrinsics.checkNotNullParameter(dropOff, "<set-?>");
        this.dropOff = dropOff;
    }

    public final void setPickup(RentalPickup pickup) {
        // Same rule as setDropOff: pickup is dereferenced unchecked in hashCode and writeToParcel.
        Intrinsics.checkNotNullParameter(pickup, "<set-?>");
        this.pickup = pickup;
    }

    public final void setPickupAtInSec(long pickupAtInSec) {
        this.pickupAtInSec = pickupAtInSec;
    }

    public final void setReturnAtInSec(Long returnAtInSec) {
        this.returnAtInSec = returnAtInSec;
    }

    public final void setRoundTripEnabled(boolean roundTripEnabled) {
        this.roundTripEnabled = roundTripEnabled;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The transient trip fields are compared too, so two responses for the same order are
        // unequal if, for example, their pickupAtInSec values differ.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalCreateResponse)) {
            return false;
        }
        RentalCreateResponse rentalCreateResponse = (RentalCreateResponse) obj;
        if (!Intrinsics.areEqual(this.orderId, rentalCreateResponse.orderId)) {
            return false;
        }
        if (this.rideType != rentalCreateResponse.rideType) {
            return false;
        }
        if (this.estimateFareInCent != rentalCreateResponse.estimateFareInCent) {
            return false;
        }
        if (this.serverTimeInSec != rentalCreateResponse.serverTimeInSec) {
            return false;
        }
        if (this.createdAtInSec != rentalCreateResponse.createdAtInSec) {
            return false;
        }
        if (this.rideTimeoutInSec != rentalCreateResponse.rideTimeoutInSec) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offer, rentalCreateResponse.offer)) {
            return false;
        }
        if (this.roundTripEnabled != rentalCreateResponse.roundTripEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pickup, rentalCreateResponse.pickup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dropOff, rentalCreateResponse.dropOff)) {
            return false;
        }
        if (this.pickupAtInSec != rentalCreateResponse.pickupAtInSec) {
            return false;
        }
        if (!Intrinsics.areEqual(this.returnAtInSec, rentalCreateResponse.returnAtInSec)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in with the multiplier 31, in the same order equals compares them, so
        // equal objects get equal hashes; int fields are added directly and long fields go through
        // Long.hashCode.
        int hashCode = (((((this.orderId.hashCode() * 31 + this.rideType) * 31 + this.estimateFareInCent) * 31
                + Long.hashCode(this.serverTimeInSec)) * 31 + Long.hashCode(this.createdAtInSec)) * 31
                + this.rideTimeoutInSec) * 31;
        RentalOfferRange offer = this.offer;
        // A null offer adds 0; pickup and dropOff are dereferenced without a null check.
        int result = (((((hashCode + (offer == null ? 0 : offer.hashCode())) * 31
                + Boolean.hashCode(this.roundTripEnabled)) * 31 + this.pickup.hashCode()) * 31
                + this.dropOff.hashCode()) * 31 + Long.hashCode(this.pickupAtInSec)) * 31;
        Long returnAtInSec = this.returnAtInSec;
        // A null returnAtInSec adds 0, so a null return time and one whose Long hash is 0 differ
        // only through equals.
        return result + (returnAtInSec != null ? returnAtInSec.hashCode() : 0);
    }

    @Override
    public String toString() {
        String str = this.orderId;
        int i2 = this.rideType;
        int i3 = this.estimateFareInCent;
        long j2 = this.serverTimeInSec;
        long j3 = this.createdAtInSec;
        int i4 = this.rideTimeoutInSec;
        RentalOfferRange offer = this.offer;
        boolean z2 = this.roundTripEnabled;
        RentalPickup pickup = this.pickup;
        RentalDropOff dropOff = this.dropOff;
        long j4 = this.pickupAtInSec;
        Long l2 = this.returnAtInSec;
        // Prints every field, transient ones included; the null offer and returnAtInSec values
        // print as null.
        return "RentalCreateResponse(orderId=" + str + ", rideType=" + i2 + ", estimateFareInCent=" + i3 + ", serverTimeInSec=" + j2 + ", createdAtInSec=" + j3 + ", rideTimeoutInSec=" + i4 + ", offer=" + offer + ", isRoundTripEnabled=" + z2 + ", pickup=" + pickup + ", dropOff=" + dropOff + ", pickupAtInSec=" + j4 + ", returnAtInSec=" + l2 + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here is the read order in createFromParcel; moving, adding or removing a
        // write without the matching read shifts every later value.
        out.writeString(this.orderId);
        out.writeInt(this.rideType);
        out.writeInt(this.estimateFareInCent);
        out.writeLong(this.serverTimeInSec);
        out.writeLong(this.createdAtInSec);
        out.writeInt(this.rideTimeoutInSec);
        RentalOfferRange offer = this.offer;
        // Presence flag: 0 means null with nothing after it, 1 means the offer's own parcel data
        // follows.
        if (offer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            offer.writeToParcel(out, flags);
        }
        // Parcel has no boolean writer that this code uses, so the flag goes out as 1 or 0 and is
        // read back as readInt() != 0.
        out.writeInt(this.roundTripEnabled ? 1 : 0);
        this.pickup.writeToParcel(out, flags);
        this.dropOff.writeToParcel(out, flags);
        out.writeLong(this.pickupAtInSec);
        Long returnAtInSec = this.returnAtInSec;
        // Same presence scheme as offer: a return time of 1700000000 is written as int 1 followed
        // by long 1700000000, while null is just int 0.
        if (returnAtInSec == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(returnAtInSec);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final RentalCreateResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            RentalCreateResponse response;
            // Nullable values are preceded by a 0/1 presence flag
            response = new RentalCreateResponse(parcel.readString(), parcel.readInt(), parcel.readInt(),
                    parcel.readLong(), parcel.readLong(), parcel.readInt(),
                    (RentalOfferRange) (parcel.readInt() == 0 ? null : RentalOfferRange.CREATOR.createFromParcel(parcel)),
                    parcel.readInt() != 0, RentalPickup.CREATOR.createFromParcel(parcel),
                    RentalDropOff.CREATOR.createFromParcel(parcel), parcel.readLong(),
                    parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
            return response;
        }

        @Override
        public final RentalCreateResponse[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill.
            return new RentalCreateResponse[size];
        }
    }
}
