/*
 * Holds five card fee amounts as long values, which Gson fills from the JSON keys in the
 * @SerializedName annotations, and passes them between Android components as a Parcelable. The
 * values are fixed at construction. Equality, hashing and the parcel layout all cover the same
 * five fields in the same order, and the nested Creator rebuilds an instance by reading the longs
 * back in the order writeToParcel wrote them.
 */
package com.melralio.usersdk.ui.paycards.onboarding.confirmcard.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class CardFeeData implements Parcelable {
    /**
     * Android looks up this static CREATOR field to unparcel the type, and CardFeeResponse also
     * calls it directly to read its nested fee data.
     */
    public static final Parcelable.Creator<CardFeeData> CREATOR = new Creator();
    @SerializedName("alert_service")
    private final long alertService;
    @SerializedName("card_generation")
    private final long cardGeneration;
    @SerializedName("operational_fee")
    private final long operationalFee;
    @SerializedName("promo")
    private final long promo;
    @SerializedName("total_amount")
    private final long totalAmount;

    /**
     * The parameter order is the order in which createFromParcel reads the parcel, so reordering
     * the parameters would silently swap amounts after a round trip.
     */
    public CardFeeData(long alertService, long cardGeneration, long operationalFee, long promo, long totalAmount) {
        this.alertService = alertService;
        this.cardGeneration = cardGeneration;
        this.operationalFee = operationalFee;
        this.promo = promo;
        this.totalAmount = totalAmount;
    }

    public final long getAlertService() {
        return this.alertService;
    }

    public final long getCardGeneration() {
        return this.cardGeneration;
    }

    public final long getOperationalFee() {
        return this.operationalFee;
    }

    public final long getPromo() {
        return this.promo;
    }

    public final long getTotalAmount() {
        return this.totalAmount;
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
        if (!(obj instanceof CardFeeData)) {
            return false;
        }
        CardFeeData cardFeeData = (CardFeeData) obj;
        if (this.alertService != cardFeeData.alertService) {
            return false;
        }
        if (this.cardGeneration != cardFeeData.cardGeneration) {
            return false;
        }
        if (this.operationalFee != cardFeeData.operationalFee) {
            return false;
        }
        if (this.promo != cardFeeData.promo) {
            return false;
        }
        if (this.totalAmount != cardFeeData.totalAmount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold: starting from alertService, each step multiplies the
        // running hash by 31 and adds the next field's Long.hashCode, so objects with equal fields
        // hash alike.
        return (((((((Long.hashCode(this.alertService) * 31) + Long.hashCode(this.cardGeneration)) * 31) + Long.hashCode(this.operationalFee)) * 31) + Long.hashCode(this.promo)) * 31) + Long.hashCode(this.totalAmount);
    }

    @Override
    public String toString() {
        return "CardFeeData(alertService=" + this.alertService + ", cardGeneration=" + this.cardGeneration
                + ", operationalFee=" + this.operationalFee + ", promo=" + this.promo
                + ", totalAmount=" + this.totalAmount + ")";
    }

    /**
     * Writes exactly five longs, and their order must match the constructor parameters that
     * createFromParcel fills, so a new field has to be added to both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.alertService);
        parcel.writeLong(this.cardGeneration);
        parcel.writeLong(this.operationalFee);
        parcel.writeLong(this.promo);
        parcel.writeLong(this.totalAmount);
    }

    public static final class Creator implements Parcelable.Creator<CardFeeData> {
        @Override
        public final CardFeeData createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the five readLong calls fill
            // alertService, cardGeneration, operationalFee, promo and totalAmount in that order.
            return new CardFeeData(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public final CardFeeData[] newArray(int size) {
            return new CardFeeData[size];
        }
    }
}
