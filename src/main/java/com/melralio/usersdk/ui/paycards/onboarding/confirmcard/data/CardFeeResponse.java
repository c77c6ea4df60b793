/*
 * Wraps a CardFeeData, read from the JSON key "data", together with an integer network code, and
 * parcels both by handing the fee part to CardFeeData. The parcel holds the five fee longs
 * followed by one int, and Creator reads them back in that order.
 */
package com.melralio.usersdk.ui.paycards.onboarding.confirmcard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class CardFeeResponse implements Parcelable {
    public static final Parcelable.Creator<CardFeeResponse> CREATOR = new CardFeeResponse.Creator();
    @SerializedName("data")
    private final CardFeeData cardFeeData;
    @SerializedName("network_code")
    private final int networkCode;

    public static final class Creator implements Parcelable.Creator<CardFeeResponse> {
        @Override
        public final CardFeeResponse createFromParcel(Parcel parcel) {
            // Reads the nested fee data first and then the int, matching writeToParcel, where
            // cardFeeData writes itself before networkCode.
            return new CardFeeResponse(CardFeeData.CREATOR.createFromParcel(parcel), parcel.readInt());
        }

        @Override
        public final CardFeeResponse[] newArray(int size) {
            return new CardFeeResponse[size];
        }
    }

    public CardFeeResponse(CardFeeData cardFeeData, int networkCode) {
        this.cardFeeData = cardFeeData;
        this.networkCode = networkCode;
    }

    public final CardFeeData getCardFeeData() {
        return this.cardFeeData;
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
        if (!(obj instanceof CardFeeResponse)) {
            return false;
        }
        CardFeeResponse cardFeeResponse = (CardFeeResponse) obj;
        // Objects.equals lets two responses that both have null fee data compare equal rather than
        // throw.
        if (!Objects.equals(this.cardFeeData, cardFeeResponse.cardFeeData)) {
            return false;
        }
        if (this.networkCode != cardFeeResponse.networkCode) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.cardFeeData.hashCode() * 31) + this.networkCode;
    }

    @Override
    public String toString() {
        return "CardFeeResponse(cardFeeData=" + this.cardFeeData + ", networkCode=" + this.networkCode + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the fee fields inline with the same flags instead of as a separate parcelable, so
        // no class name goes into the parcel and createFromParcel must keep reading them through
        // CardFeeData.CREATOR.
        this.cardFeeData.writeToParcel(parcel, flags);
        parcel.writeInt(this.networkCode);
    }
}
