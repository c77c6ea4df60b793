/*
 * Holds a latitude and longitude pair that Gson fills from the lat and lng keys. It is nested in
 * WithdrawAtmBootDataResponse, which writes it into its own parcel through writeParcelable.
 */
package com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WithdrawAtmBootLocationResponse implements Parcelable {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public WithdrawAtmBootLocationResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both coordinates go through writeValue so that either one may be null.
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
    }

    /**
     * The Parcel constructor must read lat before lng, which is the order writeToParcel writes
     * them.
     */
    protected WithdrawAtmBootLocationResponse(Parcel in) {
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<WithdrawAtmBootLocationResponse> CREATOR = new Creator<WithdrawAtmBootLocationResponse>() {
        @Override
        public WithdrawAtmBootLocationResponse createFromParcel(Parcel source) {
            return new WithdrawAtmBootLocationResponse(source);
        }

        @Override
        public WithdrawAtmBootLocationResponse[] newArray(int size) {
            return new WithdrawAtmBootLocationResponse[size];
        }
    };

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
