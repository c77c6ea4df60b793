/*
 * Holds a delivery cost estimate from JSON. It carries distance, duration and charges as strings,
 * a promo flag and a route polyline, plus optional payment-type discounts, an optional disclaimer,
 * a currency symbol and a receipt made of groups of RideReceiptEntity rows. writeToParcel and
 * CREATOR share one positional format in which each nullable list or object is preceded by a
 * presence flag and each list by its size, so the two must be edited together. getCurrencySymbol3
 * falls back to the app-wide symbol when the estimate carries none.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;
import com.ixdenix.user.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ParcelCostEstimation implements Parcelable {

    @SerializedName(value = "distance")
    private final String distance;

    @SerializedName(value = "duration")
    private final String duration;

    @SerializedName(value = "charge")
    private final String charge;

    @SerializedName(value = "discount")
    private final String discount;

    @SerializedName(value = "charge_after_discount")
    private final String chargeAfterDiscount;

    /**
     * Kept as the raw int from JSON, not a boolean, and compared, hashed and parcelled as that
     * int.
     */
    @SerializedName(value = "is_promo_applied")
    private final int isPromoApplied;

    @SerializedName(value = "polyline")
    private final String polyline;

    /**
     * Each element is parcelled by its own writeToParcel and rebuilt with
     * ParcelPaymentDiscount.CREATOR.
     */
    @SerializedName(value = "payment_type_discount")
    private final List<ParcelPaymentDiscount> paymentTypeDiscounts;

    @SerializedName(value = "disclaimer")
    private final Disclaimer disclaimer;

    @SerializedName(value = "currency_symbol")
    private final String currencySymbol;

    /**
     * An outer list of groups, each group a list of receipt rows. The parcel form keeps the group
     * boundaries by writing one size for each group.
     */
    @SerializedName(value = "fare_receipt")
    private final ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;

    public ParcelCostEstimation(String distance, String duration, String charge, String discount, String chargeAfterDiscount, int isPromoApplied, String polyline, List<ParcelPaymentDiscount> paymentTypeDiscounts, Disclaimer disclaimer, String currencySymbol, ArrayList<ArrayList<RideReceiptEntity>> fareReceipt) {
        Intrinsics.j(distance, "distance");
        Intrinsics.j(duration, "duration");
        Intrinsics.j(charge, "charge");
        Intrinsics.j(chargeAfterDiscount, "chargeAfterDiscount");
        this.distance = distance;
        this.duration = duration;
        this.charge = charge;
        this.discount = discount;
        this.chargeAfterDiscount = chargeAfterDiscount;
        this.isPromoApplied = isPromoApplied;
        this.polyline = polyline;
        this.paymentTypeDiscounts = paymentTypeDiscounts;
        this.disclaimer = disclaimer;
        this.currencySymbol = currencySymbol;
        this.fareReceipt = fareReceipt;
    }

    public final String getCharge() {
        return charge;
    }

    public final String getChargeAfterDiscount() {
        return chargeAfterDiscount;
    }

    public final String getCurrencySymbol3() {
        // A null or empty symbol falls back to the current symbol from the AppUtils singleton. For
        // example, "" yields the AppUtils value, while "$" is returned as is.
        return (currencySymbol == null || currencySymbol.length() == 0) ? AppUtils.getInstance().getCurrencySymbol() : currencySymbol;
    }

    public final Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public final String getDiscount() {
        return discount;
    }

    public final String getDistance() {
        return distance;
    }

    public final List<ParcelPaymentDiscount> getPaymentTypeDiscounts() {
        return paymentTypeDiscounts;
    }

    public final String getPolyline() {
        return polyline;
    }

    public final ArrayList<ArrayList<RideReceiptEntity>> getFareReceipt() {
        return fareReceipt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParcelCostEstimation)) return false;
        // Fields are checked in declaration order, and the method returns false at the first
        // mismatch. isPromoApplied is compared directly with !=.
        ParcelCostEstimation that = (ParcelCostEstimation) other;
        if (!Intrinsics.e(distance, that.distance)) return false;
        if (!Intrinsics.e(duration, that.duration)) return false;
        if (!Intrinsics.e(charge, that.charge)) return false;
        if (!Intrinsics.e(discount, that.discount)) return false;
        if (!Intrinsics.e(chargeAfterDiscount, that.chargeAfterDiscount)) return false;
        if (isPromoApplied != that.isPromoApplied) return false;
        if (!Intrinsics.e(polyline, that.polyline)) return false;
        if (!Intrinsics.e(paymentTypeDiscounts, that.paymentTypeDiscounts)) return false;
        if (!Intrinsics.e(disclaimer, that.disclaimer)) return false;
        if (!Intrinsics.e(currencySymbol, that.currencySymbol)) return false;
        if (!Intrinsics.e(fareReceipt, that.fareReceipt)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // distance, duration, charge and chargeAfterDiscount are hashed with no null check, and
        // every other object field adds 0 when null. Each step multiplies the running hash by 31
        // before adding.
        int hash = distance.hashCode();
        hash = hash * 31 + duration.hashCode();
        hash = hash * 31 + charge.hashCode();
        hash = hash * 31 + (discount == null ? 0 : discount.hashCode());
        hash = hash * 31 + chargeAfterDiscount.hashCode();
        hash = hash * 31 + isPromoApplied;
        hash = hash * 31 + (polyline == null ? 0 : polyline.hashCode());
        hash = hash * 31 + (paymentTypeDiscounts == null ? 0 : paymentTypeDiscounts.hashCode());
        hash = hash * 31 + (disclaimer == null ? 0 : disclaimer.hashCode());
        hash = hash * 31 + (currencySymbol == null ? 0 : currencySymbol.hashCode());
        hash = hash * 31 + (fareReceipt == null ? 0 : fareReceipt.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ParcelCostEstimation(distance=" + distance +
                ", duration=" + duration + ", charge=" + charge +
                ", discount=" + discount +
                ", chargeAfterDiscount=" + chargeAfterDiscount +
                ", isPromoApplied=" + isPromoApplied +
                ", polyline=" + polyline +
                ", paymentTypeDiscounts=" + paymentTypeDiscounts +
                ", disclaimer=" + disclaimer +
                ", _currencySymbol=" + currencySymbol +
                ", receipt=" + fareReceipt +
                ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.j(out, "out");
        // The scalar fields come first in a fixed order, and createFromParcel reads the same
        // sequence.
        out.writeString(distance);
        out.writeString(duration);
        out.writeString(charge);
        out.writeString(discount);
        out.writeString(chargeAfterDiscount);
        out.writeInt(isPromoApplied);
        out.writeString(polyline);
        // A null list writes a single 0. Otherwise the method writes 1, the size and then each
        // element. An empty list therefore writes 1 and 0 and reads back as an empty list, not
        // null.
        if (paymentTypeDiscounts == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(paymentTypeDiscounts.size());
            for (ParcelPaymentDiscount paymentTypeDiscount : paymentTypeDiscounts) {
                paymentTypeDiscount.writeToParcel(out, flags);
            }
        }
        // A flag of 1 is followed by the disclaimer's single string, and a null disclaimer writes
        // only 0.
        if (disclaimer == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            disclaimer.writeToParcel(out, flags);
        }
        out.writeString(currencySymbol);
        // Nested lists write one size per level. For example, [[a,b],[c]] writes 1 and 2, then 2,
        // a and b, then 1 and c, so the reader knows where each group ends.
        if (fareReceipt == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(fareReceipt.size());
            for (ArrayList<RideReceiptEntity> receipt : fareReceipt) {
                out.writeInt(receipt.size());
                for (RideReceiptEntity rideReceiptEntity : receipt) {
                    rideReceiptEntity.writeToParcel(out, flags);
                }
            }
        }
    }

    public static final Parcelable.Creator<ParcelCostEstimation> CREATOR = new Parcelable.Creator() {
        @Override
        public ParcelCostEstimation createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            // The reads happen in exactly the order writeToParcel wrote, and they are stored in
            // locals before the constructor call.
            String distance = parcel.readString();
            String duration = parcel.readString();
            String charge = parcel.readString();
            String discount = parcel.readString();
            String chargeAfterDiscount = parcel.readString();
            int isPromoApplied = parcel.readInt();
            String polyline = parcel.readString();
            ArrayList<ParcelPaymentDiscount> paymentTypeDiscounts;
            // The flag must be read before the size. A list read back from the parcel is always an
            // ArrayList sized to the count that was read.
            if (parcel.readInt() == 0) {
                paymentTypeDiscounts = null;
            } else {
                int size = parcel.readInt();
                paymentTypeDiscounts = new ArrayList<>(size);
                // The loop stops once index reaches size, so a size of 0 yields an empty list.
                for (int index = 0; index != size; index++) {
                    paymentTypeDiscounts.add(ParcelPaymentDiscount.CREATOR.createFromParcel(parcel));
                }
            }
            // A flag of 0 means no disclaimer string follows, so nothing more is read for it.
            Disclaimer disclaimer = parcel.readInt() == 0 ? null : Disclaimer.CREATOR.createFromParcel(parcel);
            String currencySymbol = parcel.readString();
            ArrayList<ArrayList<RideReceiptEntity>> fareReceipt;
            if (parcel.readInt() == 0) {
                fareReceipt = null;
            } else {
                // Reads the outer group count, then for each group its own size followed by that
                // many rows built with RideReceiptEntity.CREATOR, mirroring the nested write.
                int size = parcel.readInt();
                fareReceipt = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    int receiptSize = parcel.readInt();
                    ArrayList<RideReceiptEntity> receipt = new ArrayList<>(receiptSize);
                    for (int entryIndex = 0; entryIndex != receiptSize; entryIndex++) {
                        receipt.add(RideReceiptEntity.CREATOR.createFromParcel(parcel));
                    }
                    fareReceipt.add(receipt);
                }
            }
            // All values are read before this call, so the order of the arguments here has no
            // effect on the parcel order.
            return new ParcelCostEstimation(distance, duration, charge, discount, chargeAfterDiscount, isPromoApplied,
                    polyline, paymentTypeDiscounts, disclaimer, currencySymbol, fareReceipt);
        }

        @Override
        public ParcelCostEstimation[] newArray(int i) {
            return new ParcelCostEstimation[i];
        }
    };
}
