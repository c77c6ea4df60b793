/*
 * Holds a fare breakdown read from JSON, and every field in it may be null. charge and
 * payableCharge are boxed Doubles, so a missing value stays distinct from zero. The parcel form
 * writes a presence flag before each of them so that null survives the round trip.
 * getFormattedDistance is the only getter that transforms its field, and distance has no plain
 * getter.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.utils.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelBreakdown implements Parcelable {
    /**
     * Null means no charge was supplied. writeToParcel then writes only a 0 flag for it.
     */
    @SerializedName(value = "charge")
    private final Double charge;

    @SerializedName(value = "discount")
    private final String discount;

    @SerializedName(value = "charge_after_discount")
    private final String chargeAfterDiscount;

    @SerializedName(value = "payable_charge")
    private final Double payableCharge;

    @SerializedName(value = "distance")
    private final String distance;

    public ParcelBreakdown(Double charge, String discount, String chargeAfterDiscount, Double payableCharge, String distance) {
        this.charge = charge;
        this.discount = discount;
        this.chargeAfterDiscount = chargeAfterDiscount;
        this.payableCharge = payableCharge;
        this.distance = distance;
    }

    public final Double getCharge() {
        return charge;
    }

    public final String getChargeAfterDiscount() {
        return chargeAfterDiscount;
    }

    public final String getDiscount() {
        return discount;
    }

    public final String getFormattedDistance() {
        // A null or empty distance returns "" at once, so ActivityUtils.formatDistance is only
        // ever called with a non-empty string.
        if (distance == null || distance.length() == 0) {
            return "";
        } else {
            return ActivityUtils.formatDistance(distance);
        }
    }

    public final Double getPayableCharge() {
        return payableCharge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParcelBreakdown)) return false;
        ParcelBreakdown parcelBreakdown = (ParcelBreakdown) obj;
        // Each field pair is checked in declaration order, and the method returns false at the
        // first pair the check rejects.
        if (!Intrinsics.e(charge, parcelBreakdown.charge)) return false;
        if (!Intrinsics.e(discount, parcelBreakdown.discount)) return false;
        if (!Intrinsics.e(chargeAfterDiscount, parcelBreakdown.chargeAfterDiscount)) return false;
        if (!Intrinsics.e(payableCharge, parcelBreakdown.payableCharge)) return false;
        if (!Intrinsics.e(distance, parcelBreakdown.distance)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Every field is nullable and adds 0 when null, after the running result is multiplied by
        // 31. With all five fields null the result is 0.
        int result = charge == null ? 0 : charge.hashCode();
        result = result * 31 + (discount == null ? 0 : discount.hashCode());
        result = result * 31 + (chargeAfterDiscount == null ? 0 : chargeAfterDiscount.hashCode());
        result = result * 31 + (payableCharge == null ? 0 : payableCharge.hashCode());
        result = result * 31 + (distance == null ? 0 : distance.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ParcelBreakdown(charge=" + charge + ", discount=" + discount + ", chargeAfterDiscount=" + chargeAfterDiscount + ", payableCharge=" + payableCharge + ", _distance=" + distance + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.j(out, "out");
        // Presence flag: 0 means null and no double follows, while 1 is followed by the value. For
        // example, a charge of 12.5 writes 1 and then 12.5, and a null charge writes only 0.
        if (charge == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(charge.doubleValue());
        }
        out.writeString(discount);
        out.writeString(chargeAfterDiscount);
        // Same flag scheme for payableCharge, placed after the two discount strings.
        if (payableCharge == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(payableCharge.doubleValue());
        }
        // distance goes last as a plain string, which may be null.
        out.writeString(distance);
    }

    public static final Parcelable.Creator<ParcelBreakdown> CREATOR = new Parcelable.Creator() {
        @Override
        public ParcelBreakdown createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            // Arguments are evaluated left to right, so each flag is read just before its optional
            // double, at the same position writeToParcel used. A flag of 0 skips the readDouble,
            // which keeps the later readString calls aligned.
            return new ParcelBreakdown(
                    parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()),
                    parcel.readString()
            );
        }

        @Override
        public ParcelBreakdown[] newArray(int i) {
            return new ParcelBreakdown[i];
        }
    };
}
