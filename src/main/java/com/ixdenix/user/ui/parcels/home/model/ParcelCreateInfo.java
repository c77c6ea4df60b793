/*
 * Holds a parcel's details as an immutable value. @SerializedName maps each field to a JSON key
 * for Gson, and the Parcelable pair writeToParcel and CREATOR.createFromParcel moves an instance
 * between Android components by writing and reading the fields in one fixed sequence. Nullable
 * values travel behind a presence int, while the nested sender, receiver and payment-info objects
 * are written by their own writeToParcel with no flag. equals, hashCode and toString cover every
 * field, so instances built from the same data compare and hash alike. Two getters derive display
 * values: a currency symbol with a country fallback and a formatted or blank distance.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.pay.AutoPay;
import com.ixdenix.user.utils.AppUtils;
import com.ixdenix.user.utils.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelCreateInfo implements Parcelable {
    @SerializedName("id")
    private final String parcelId;
    @SerializedName("order_id")
    private final String orderId;
    @SerializedName("hashed_id")
    private final String hashId;
    @SerializedName("payment_type")
    private final int paymentType;
    @SerializedName("charge")
    private final double charge;
    @SerializedName("parcel_timeout")
    private final Integer parcelTimeout;
    @SerializedName("payable_charge")
    private final double payableCharge;
    @SerializedName("distance")
    private final String distance;
    @SerializedName("will_pay")
    private final String willPay;
    @SerializedName("item_price")
    private final String itemPrice;
    @SerializedName("item_name")
    private final String itemName;
    @SerializedName("is_review_requested")
    private final boolean isReviewRequested;
    @SerializedName("created_at")
    private final String createdAt;
    @SerializedName("senders_detail")
    private final ParcelSenderDetails senderDetails;
    @SerializedName("receivers_detail")
    private final ParcelReceiver receiverDetails;
    @SerializedName("category_v2")
    private final Category category;
    @SerializedName("payment_name")
    private final String paymentName;
    @SerializedName("currency_symbol")
    private final String _currencySymbol;
    @SerializedName("auto_pay")
    private final AutoPay autoPay;
    @SerializedName("payment_info")
    private final ParcelPaymentInfo paymentInfo;

    /**
     * Parameters come in the same order that createFromParcel reads values and writeToParcel
     * writes them, so adding or moving a field means changing all three in step.
     */
    public ParcelCreateInfo(String parcelId, String orderId, String hashId, int paymentType, double charge,
            Integer parcelTimeout, double payableCharge, String distance, String willPay, String itemPrice,
            String itemName, boolean isReviewRequested, String createdAt, ParcelSenderDetails senderDetails,
            ParcelReceiver receiverDetails, Category category, String paymentName, String _currencySymbol,
            AutoPay autoPay, ParcelPaymentInfo paymentInfo) {
        // Seven parameters are not passed to these calls: parcelTimeout, distance, itemPrice,
        // itemName, category, _currencySymbol and autoPay. Those are exactly the fields that
        // hashCode guards against null, so the two lists must stay in agreement.
        Intrinsics.j(parcelId, "id");
        Intrinsics.j(orderId, "orderId");
        Intrinsics.j(hashId, "hashId");
        Intrinsics.j(willPay, "willPay");
        Intrinsics.j(createdAt, "createdAt");
        Intrinsics.j(senderDetails, "senderDetails");
        Intrinsics.j(receiverDetails, "receiverDetails");
        Intrinsics.j(paymentName, "paymentName");
        Intrinsics.j(paymentInfo, "parcelPaymentInfo");
        this.parcelId = parcelId;
        this.orderId = orderId;
        this.hashId = hashId;
        this.paymentType = paymentType;
        this.charge = charge;
        this.parcelTimeout = parcelTimeout;
        this.payableCharge = payableCharge;
        this.distance = distance;
        this.willPay = willPay;
        this.itemPrice = itemPrice;
        this.itemName = itemName;
        this.isReviewRequested = isReviewRequested;
        this.createdAt = createdAt;
        this.senderDetails = senderDetails;
        this.receiverDetails = receiverDetails;
        this.category = category;
        this.paymentName = paymentName;
        this._currencySymbol = _currencySymbol;
        this.autoPay = autoPay;
        this.paymentInfo = paymentInfo;
    }

    public final AutoPay getAutoPay() {
        return autoPay;
    }

    public final Category getCategory() {
        return category;
    }

    public final double getCharge() {
        return charge;
    }

    // Falls back to the app-wide currency symbol when none was sent
    public final String getCurrencySymbol() {
        CharSequence symbol = _currencySymbol;
        String result;
        // An empty string is treated the same as null, so both a missing and a blank
        // currency_symbol take the country fallback. For example, "" yields the current country's
        // symbol, while "X" is returned unchanged.
        if (symbol != null && symbol.length() != 0) {
            result = _currencySymbol;
        } else {
            result = AppUtils.getCurrentCountry().getCurrencySymbol();
            Intrinsics.i(result, "getCurrencySymbol(...)");
        }
        return result;
    }

    public final String getDistanceCovered() {
        CharSequence value = distance;
        // A null or empty distance returns "" without calling formatDistance. Only a non-empty
        // string is passed to the formatter.
        return value != null && value.length() != 0 ? ActivityUtils.formatDistance(distance) : "";
    }

    public final String getHashId() {
        return hashId;
    }

    public final String getParcelId() {
        return parcelId;
    }

    public final String getItemPrice() {
        return itemPrice;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final ParcelPaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public final Integer getParcelTimeout() {
        return parcelTimeout;
    }

    public final double getPayableCharge() {
        return payableCharge;
    }

    public final ParcelReceiver getReceiverDetails() {
        return receiverDetails;
    }

    public final ParcelSenderDetails getSenderDetails() {
        return senderDetails;
    }

    public final String getWillPay() {
        return willPay;
    }

    /**
     * The parcel carries no field names, so values are read back purely by position. Java
     * evaluates constructor arguments left to right, which is what allows the reads to sit inline
     * in the argument list below.
     */
    public static final Parcelable.Creator<ParcelCreateInfo> CREATOR = new Parcelable.Creator<ParcelCreateInfo>() {
        @Override
        public ParcelCreateInfo createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            // The parcelTimeout, category and autoPay arguments first read a presence int. A 0
            // gives null and reads nothing more, and any other value means the value follows.
            // Sender, receiver and payment info have no flag, so they are always read.
            return new ParcelCreateInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    ParcelSenderDetails.CREATOR.createFromParcel(parcel),
                    ParcelReceiver.CREATOR.createFromParcel(parcel),
                    (Category) (parcel.readInt() == 0 ? null : Category.CREATOR.createFromParcel(parcel)),
                    parcel.readString(),
                    parcel.readString(),
                    (AutoPay) (parcel.readInt() != 0 ? AutoPay.CREATOR.createFromParcel(parcel) : null),
                    ParcelPaymentInfo.CREATOR.createFromParcel(parcel));
        }

        @Override
        public ParcelCreateInfo[] newArray(int size) {
            return new ParcelCreateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors in the written parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all twenty fields in declaration order and returns at the first difference. The
        // two doubles use Double.compare, so NaN equals NaN while 0.0 and -0.0 count as different.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParcelCreateInfo)) {
            return false;
        }
        ParcelCreateInfo info = (ParcelCreateInfo) o;
        if (!Intrinsics.e(parcelId, info.parcelId)) {
            return false;
        }
        if (!Intrinsics.e(orderId, info.orderId)) {
            return false;
        }
        if (!Intrinsics.e(hashId, info.hashId)) {
            return false;
        }
        if (paymentType != info.paymentType) {
            return false;
        }
        if (Double.compare(charge, info.charge) != 0) {
            return false;
        }
        if (!Intrinsics.e(parcelTimeout, info.parcelTimeout)) {
            return false;
        }
        if (Double.compare(payableCharge, info.payableCharge) != 0) {
            return false;
        }
        if (!Intrinsics.e(distance, info.distance)) {
            return false;
        }
        if (!Intrinsics.e(willPay, info.willPay)) {
            return false;
        }
        if (!Intrinsics.e(itemPrice, info.itemPrice)) {
            return false;
        }
        if (!Intrinsics.e(itemName, info.itemName)) {
            return false;
        }
        if (isReviewRequested != info.isReviewRequested) {
            return false;
        }
        if (!Intrinsics.e(createdAt, info.createdAt)) {
            return false;
        }
        if (!Intrinsics.e(senderDetails, info.senderDetails)) {
            return false;
        }
        if (!Intrinsics.e(receiverDetails, info.receiverDetails)) {
            return false;
        }
        if (!Intrinsics.e(category, info.category)) {
            return false;
        }
        if (!Intrinsics.e(paymentName, info.paymentName)) {
            return false;
        }
        if (!Intrinsics.e(_currencySymbol, info._currencySymbol)) {
            return false;
        }
        if (!Intrinsics.e(autoPay, info.autoPay)) {
            return false;
        }
        if (!Intrinsics.e(paymentInfo, info.paymentInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same twenty fields that equals compares, in declaration order with multiplier
        // 31, so equal instances get equal hashes. Each nullable field adds 0 when null.
        // Intermediate products may overflow int, which Java defines as wrapping.
        int result = ((((parcelId.hashCode() * 31 + orderId.hashCode()) * 31 + hashId.hashCode()) * 31 + paymentType)
                * 31 + Double.hashCode(charge)) * 31;
        result = ((result + (parcelTimeout == null ? 0 : parcelTimeout.hashCode())) * 31
                + Double.hashCode(payableCharge)) * 31;
        result = ((result + (distance == null ? 0 : distance.hashCode())) * 31 + willPay.hashCode()) * 31;
        result = (result + (itemPrice == null ? 0 : itemPrice.hashCode())) * 31;
        result = (((((result + (itemName == null ? 0 : itemName.hashCode())) * 31 + Boolean.hashCode(isReviewRequested))
                * 31 + createdAt.hashCode()) * 31 + senderDetails.hashCode()) * 31 + receiverDetails.hashCode()) * 31;
        result = ((result + (category == null ? 0 : category.hashCode())) * 31 + paymentName.hashCode()) * 31;
        result = (result + (_currencySymbol == null ? 0 : _currencySymbol.hashCode())) * 31;
        return (result + (autoPay == null ? 0 : autoPay.hashCode())) * 31 + paymentInfo.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field. Two labels differ from the field names: parcelId prints as "id=" and
        // distance as "_distance=".
        return "ParcelCreateInfo(id=" + parcelId + ", orderId=" + orderId + ", hashId=" + hashId + ", paymentType="
                + paymentType + ", charge=" + charge + ", parcelTimeout=" + parcelTimeout + ", payableCharge="
                + payableCharge + ", _distance=" + distance + ", willPay=" + willPay + ", itemPrice=" + itemPrice
                + ", itemName=" + itemName + ", isReviewRequested=" + isReviewRequested + ", createdAt=" + createdAt
                + ", senderDetails=" + senderDetails + ", receiverDetails=" + receiverDetails + ", category="
                + category + ", paymentName=" + paymentName + ", _currencySymbol=" + _currencySymbol + ", autoPay="
                + autoPay + ", parcelPaymentInfo=" + paymentInfo + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes values in constructor-parameter order. Any change here must be mirrored in
        // createFromParcel, because a single misaligned read shifts every value after it.
        Intrinsics.j(out, "out");
        out.writeString(parcelId);
        out.writeString(orderId);
        out.writeString(hashId);
        out.writeInt(paymentType);
        out.writeDouble(charge);
        // A nullable Integer costs one or two ints. For example, null writes just 0, while 45
        // writes 1 and then 45.
        if (parcelTimeout == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(parcelTimeout);
        }
        out.writeDouble(payableCharge);
        out.writeString(distance);
        out.writeString(willPay);
        out.writeString(itemPrice);
        out.writeString(itemName);
        // The boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        out.writeInt(isReviewRequested ? 1 : 0);
        out.writeString(createdAt);
        // Sender and receiver are written with no presence flag, matching the unconditional reads
        // in createFromParcel.
        senderDetails.writeToParcel(out, flags);
        receiverDetails.writeToParcel(out, flags);
        // Category uses the same 0 / 1-then-contents pattern as parcelTimeout.
        if (category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            category.writeToParcel(out, flags);
        }
        out.writeString(paymentName);
        out.writeString(_currencySymbol);
        // autoPay follows the same pattern. Its reader tests the flag with != 0, which is
        // equivalent.
        if (autoPay == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            autoPay.writeToParcel(out, flags);
        }
        // Payment info is written last with no flag, so it is also the last value createFromParcel
        // reads.
        paymentInfo.writeToParcel(out, flags);
    }
}
