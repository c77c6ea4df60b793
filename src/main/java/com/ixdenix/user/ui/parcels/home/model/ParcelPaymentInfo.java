/*
 * Describes a payment method offered to the user as an immutable Parcelable value: an icon
 * reference, a numeric type, a display name and a method string, with JSON keys given by
 * @JsonField. writeToParcel and ParcelPaymentInfoCreator.createFromParcel exchange the fields in
 * the fixed order icon, type, name, method, and both sides must change together. The constructor
 * checks the three strings for null, and equals and hashCode include all four fields.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import runtime.Checks;

import json.JsonField;

public final class ParcelPaymentInfo implements Parcelable {
    public static final Parcelable.Creator<ParcelPaymentInfo> CREATOR = new ParcelPaymentInfoCreator();
    @JsonField("payment_icon")
    private final String paymentIcon;
    @JsonField("payment_type")
    private final int paymentType;
    @JsonField("payment_name")
    private final String paymentName;
    @JsonField("payment_method")
    private final String paymentMethod;

    public ParcelPaymentInfo(String paymentIcon, int paymentType, String paymentName, String paymentMethod) {
        // The three strings are checked because hashCode dereferences each of them without a null
        // test; paymentType is a primitive and needs no check.
        Checks.checkParameterNotNull(paymentIcon, "paymentIcon");
        Checks.checkParameterNotNull(paymentName, "paymentName");
        Checks.checkParameterNotNull(paymentMethod, "paymentMethod");
        this.paymentIcon = paymentIcon;
        this.paymentType = paymentType;
        this.paymentName = paymentName;
        this.paymentMethod = paymentMethod;
    }

    public final String getPaymentIcon() {
        return paymentIcon;
    }
    public final String getPaymentMethod() {
        return paymentMethod;
    }
    public final String getPaymentName() {
        return paymentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParcelPaymentInfo)) return false;
        ParcelPaymentInfo that = (ParcelPaymentInfo) other;
        if (!Checks.areEqual(this.paymentIcon, that.paymentIcon)) return false;
        if (this.paymentType != that.paymentType) return false;
        if (!Checks.areEqual(this.paymentName, that.paymentName)) return false;
        if (!Checks.areEqual(this.paymentMethod, that.paymentMethod)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.paymentIcon.hashCode();
        // The int is added directly as its own hash. Example: with an icon hash h, result becomes
        // 31*h + paymentType before the name is folded in.
        result = 31 * result + this.paymentType;
        result = 31 * result + this.paymentName.hashCode();
        result = 31 * result + this.paymentMethod.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ParcelPaymentInfo(paymentIcon=" + this.paymentIcon + ", paymentType=" + this.paymentType + ", paymentName=" + this.paymentName + ", paymentMethod=" + this.paymentMethod + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameterNotNull(out, "out");

        out.writeString(this.paymentIcon);
        out.writeInt(this.paymentType);
        out.writeString(this.paymentName);
        out.writeString(this.paymentMethod);
    }

    public static final class ParcelPaymentInfoCreator implements android.os.Parcelable.Creator {
        @Override
        public final ParcelPaymentInfo createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");

            String strIcon = parcel.readString();
            // The int is read between the first two strings to match writeToParcel; reading in any
            // other order would shift every later field. A null string read from the parcel goes
            // on to the constructor's null check.
            int type = parcel.readInt();
            String strName = parcel.readString();
            String strMethod = parcel.readString();
            return new ParcelPaymentInfo(strIcon, type, strName, strMethod);
        }

        @Override
        public final ParcelPaymentInfo[] newArray(int size) {
            return new ParcelPaymentInfo[size];
        }
    }
}
