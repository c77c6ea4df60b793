/*
 * Holds one entry of a withdrawal location list that Gson fills from the JSON keys name, addr,
 * location and dist, and carries it between Android components as a Parcelable. Gson uses the
 * no-argument constructor. The Parcel constructor, reached through CREATOR, rebuilds an instance
 * from what writeToParcel wrote, so the two must keep the same field order.
 */
package com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WithdrawAtmBootDataResponse implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("addr")
    private String addr;

    @SerializedName("location")
    private WithdrawAtmBootLocationResponse location;

    @SerializedName("dist")
    private Double dist;

    public WithdrawAtmBootDataResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.addr);
        // The nested location is written as its own Parcelable, so its fields are laid out by
        // WithdrawAtmBootLocationResponse.writeToParcel.
        dest.writeParcelable(this.location, flags);
        // writeValue records a type tag with the value, so a null dist is written and comes back
        // as null from readValue, which writeDouble could not do.
        dest.writeValue(this.dist);
    }

    /**
     * Reads name, addr, location and dist in the order writeToParcel writes them; changing the
     * order on only one side misreads every later field.
     */
    protected WithdrawAtmBootDataResponse(Parcel in) {
        this.name = in.readString();
        this.addr = in.readString();
        this.location = in.readParcelable(WithdrawAtmBootLocationResponse.class.getClassLoader());
        this.dist = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<WithdrawAtmBootDataResponse> CREATOR = new Creator<WithdrawAtmBootDataResponse>() {
        @Override
        public WithdrawAtmBootDataResponse createFromParcel(Parcel source) {
            return new WithdrawAtmBootDataResponse(source);
        }

        @Override
        public WithdrawAtmBootDataResponse[] newArray(int size) {
            return new WithdrawAtmBootDataResponse[size];
        }
    };

    public String getAddr() {
        return addr;
    }

    public Double getDist() {
        return dist;
    }

    public WithdrawAtmBootLocationResponse getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
