/*
 * Holds one payment option's fare before and after discount, along with its display messages, as
 * an immutable value that Android can pass between components through a Parcel. writeToParcel and
 * ParcelPaymentDiscountCreator.createFromParcel must handle the fields in the same order: three
 * strings, two doubles, an int presence flag, and, when the flag is 1, an int for the nullable
 * Boolean. The @JsonField keys name the JSON property for each field. equals and hashCode cover
 * all six fields, so equal instances hash alike in maps and sets.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import runtime.Checks;

import json.JsonField;

public final class ParcelPaymentDiscount implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ParcelPaymentDiscount> CREATOR = new ParcelPaymentDiscountCreator();
    @JsonField("type")
    private final String paymentType;
    @JsonField("message")
    private final String message;
    @JsonField("promotional_message")
    private final String promotionalMessage;
    @JsonField("undiscounted_fare")
    private final double undiscountedFare;
    @JsonField("discounted_fare")
    private final double discountedFare;
    @JsonField("is_default_promotional_msg")
    private final Boolean isDefaultPromotionalMessage;

    public ParcelPaymentDiscount(
            String paymentType,
            String message,
            String promotionalMessage,
            double unDiscountedFare,
            double discountedFare,
            Boolean _isDefaultPromotionalMessage
    ) {
        // paymentType is the only argument checked here; hashCode calls paymentType.hashCode()
        // directly and relies on it, while the other strings and the Boolean may be null.
        Checks.checkParameterNotNull(paymentType, "paymentType");
        this.paymentType = paymentType;
        this.message = message;
        this.promotionalMessage = promotionalMessage;
        this.undiscountedFare = unDiscountedFare;
        this.discountedFare = discountedFare;
        this.isDefaultPromotionalMessage = _isDefaultPromotionalMessage;
    }

    public final double getDiscountedFare() {
        return discountedFare;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPaymentType() {
        return paymentType;
    }

    public final String getPromotionalMessage() {
        return promotionalMessage;
    }

    public final double getUndiscountedFare() {
        return undiscountedFare;
    }

    /**
     * Returns false when the flag is null, so callers see a plain boolean; equals still compares
     * the raw Boolean, so an instance holding null and one holding FALSE are not equal even though
     * both return false here.
     */
    public final boolean isDefaultPromotionalMessage() {
        Boolean isDefault = this.isDefaultPromotionalMessage;
        return isDefault != null ? isDefault : false;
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
        if (!(other instanceof ParcelPaymentDiscount)) return false;
        ParcelPaymentDiscount that = (ParcelPaymentDiscount) other;

        if (!Checks.areEqual(this.paymentType, that.paymentType)) return false;
        if (!Checks.areEqual(this.message, that.message)) return false;
        if (!Checks.areEqual(this.promotionalMessage, that.promotionalMessage)) return false;
        // Double.compare rather than == keeps equals consistent with Double.hashCode: NaN equals
        // NaN, and 0.0 differs from -0.0.
        if (Double.compare(this.undiscountedFare, that.undiscountedFare) != 0) return false;
        if (Double.compare(this.discountedFare, that.discountedFare) != 0) return false;
        if (!Checks.areEqual(this.isDefaultPromotionalMessage, that.isDefaultPromotionalMessage)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds all six fields in declaration order with the multiplier 31; null optional fields
        // contribute 0, and int overflow simply wraps.
        int result = this.paymentType.hashCode();
        result = 31 * result + (this.message == null ? 0 : this.message.hashCode());
        result = 31 * result + (this.promotionalMessage == null ? 0 : this.promotionalMessage.hashCode());
        result = 31 * result + Double.hashCode(this.undiscountedFare);
        result = 31 * result + Double.hashCode(this.discountedFare);
        result = 31 * result + (this.isDefaultPromotionalMessage == null ? 0 : this.isDefaultPromotionalMessage.hashCode());

        return result;
    }

    @Override
    public String toString() {
        // Labels use the constructor parameter names, such as unDiscountedFare, rather than the
        // field names.
        return "ParcelPaymentDiscount(paymentType=" + this.paymentType + ", message=" + this.message + ", promotionalMessage=" + this.promotionalMessage + ", unDiscountedFare=" + this.undiscountedFare + ", discountedFare=" + this.discountedFare + ", _isDefaultPromotionalMessage=" + this.isDefaultPromotionalMessage + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameterNotNull(out, "out");

        out.writeString(this.paymentType);
        out.writeString(this.message);
        out.writeString(this.promotionalMessage);
        out.writeDouble(this.undiscountedFare);
        out.writeDouble(this.discountedFare);

        // A presence flag precedes the nullable Boolean value
        Boolean isDefault = this.isDefaultPromotionalMessage;
        // Example: null writes only 0; TRUE writes 1 then 1; FALSE writes 1 then 0.
        int present = isDefault == null ? 0 : 1;
        out.writeInt(present);
        if (isDefault != null) {
            out.writeInt(isDefault ? 1 : 0);
        }
    }

    public static final class ParcelPaymentDiscountCreator implements android.os.Parcelable.Creator {
        @Override
        public final ParcelPaymentDiscount createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");

            String strPaymentType = parcel.readString();
            String strMessage = parcel.readString();
            String strPromotionalMessage = parcel.readString();
            double dblUnDiscountedFare = parcel.readDouble();
            double dblDiscountedFare = parcel.readDouble();

            // Reads must mirror writeToParcel exactly; the second int is consumed only when the
            // flag is nonzero, otherwise the next value in the parcel would be misread as this
            // one.
            int present = parcel.readInt();
            Boolean isDefault = present == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);

            return new ParcelPaymentDiscount(strPaymentType, strMessage, strPromotionalMessage, dblUnDiscountedFare, dblDiscountedFare, isDefault);
        }

        @Override
        public final ParcelPaymentDiscount[] newArray(int size) {
            return new ParcelPaymentDiscount[size];
        }
    }
}
