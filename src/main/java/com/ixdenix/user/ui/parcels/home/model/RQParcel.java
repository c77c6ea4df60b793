/*
 * Request model for a parcel delivery: pickup and receiver addresses with coordinates and optional
 * place ids, receiver contact, item details, city, who pays and payment type. Gson maps each field
 * to the JSON key in its @SerializedName, reading and writing the fields directly, so fields
 * without getters or setters still serialize. It also implements Parcelable so it can be passed
 * through Android Intents and Bundles. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a Parcel holds only values, not names.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RQParcel implements Parcelable {
    /**
     * Coordinates are primitive doubles, so a request whose coordinates were never set carries 0.0
     * rather than null.
     */
    @SerializedName("pickup_address_text")
    String pickupAddressText;
    @SerializedName("pickup_address_latitude")
    double pickupLatitude;
    @SerializedName("pickup_address_longitude")
    double pickupLongitude;
    /**
     * Place ids are boxed Long, unlike the coordinates, so they can be absent (null) both in JSON
     * and across the Parcel.
     */
    @SerializedName("pickup_address_place_id")
    Long pickupAddressPlaceId;

    @SerializedName("receiver_name")
    String receiverName;

    @SerializedName("receiver_phone_number")
    String receiverPhoneNumber;

    @SerializedName("receiver_address_text")
    String receiverAddressText;
    @SerializedName("receiver_address_latitude")
    double receiverLatitude;
    @SerializedName("receiver_address_longitude")
    double receiverLongitude;
    @SerializedName("receiver_address_place_id")
    Long receiverAddressPlaceId;

    @SerializedName("parcel_type")
    String parcelType;

    @SerializedName("parcel_comment")
    String parcelComment;

    @SerializedName("detailed_address")
    String detailedAddress;
    @SerializedName("city_id")
    String cityId;
    /**
     * Held as free text. Nothing here limits it to fixed values.
     */
    @SerializedName("will_pay")
    String willPay;
    @SerializedName("item_name")
    String itemName;
    /**
     * The price is a String, so no number format is checked or enforced here.
     */
    @SerializedName("item_price")
    String itemPrice;

    /**
     * A primitive int, so an unset payment type is sent as 0.
     */
    @SerializedName("payment_type")
    int paymentType;

    public RQParcel() {
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.receiverPhoneNumber = receiverPhoneNumber;
    }

    public void setReceiverAddressPlaceId(Long receiverAddressPlaceId) {
        this.receiverAddressPlaceId = receiverAddressPlaceId;
    }

    /**
     * Of all the non-address fields, only willPay has a getter. The rest are read only by Gson or
     * the Parcel code.
     */
    public String getWillPay() {
        return willPay;
    }

    public String getPickupAddressText() {
        return pickupAddressText;
    }

    public double getPickupLatitude() {
        return pickupLatitude;
    }

    public double getPickupLongitude() {
        return pickupLongitude;
    }

    public String getReceiverAddressText() {
        return receiverAddressText;
    }

    public double getReceiverLatitude() {
        return receiverLatitude;
    }

    public double getReceiverLongitude() {
        return receiverLongitude;
    }

    public void setParcelComment(String parcelComment) {
        this.parcelComment = parcelComment;
    }

    public void setParcelType(String parcelType) {
        this.parcelType = parcelType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setWillPay(String willPay) {
        this.willPay = willPay;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPickupAddressText(String pickupAddressText) {
        this.pickupAddressText = pickupAddressText;
    }

    public void setPickupLatitude(double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public void setPickupAddressPlaceId(Long pickupAddressPlaceId) {
        this.pickupAddressPlaceId = pickupAddressPlaceId;
    }

    public void setReceiverAddressText(String receiverAddressText) {
        this.receiverAddressText = receiverAddressText;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Adding, removing or reordering a line here needs the
        // same change in the Parcel constructor, or every later field is read from the wrong
        // bytes.
        dest.writeString(this.pickupAddressText);
        dest.writeDouble(this.pickupLatitude);
        dest.writeDouble(this.pickupLongitude);
        // writeValue records a null pickupAddressPlaceId as null instead of unboxing it. The
        // same applies to receiverAddressPlaceId below.
        dest.writeValue(this.pickupAddressPlaceId);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhoneNumber);
        dest.writeString(this.receiverAddressText);
        dest.writeDouble(this.receiverLatitude);
        dest.writeDouble(this.receiverLongitude);
        dest.writeValue(this.receiverAddressPlaceId);
        dest.writeString(this.parcelType);
        dest.writeString(this.parcelComment);
        dest.writeString(this.detailedAddress);
        dest.writeString(this.cityId);
        dest.writeString(this.willPay);
        dest.writeString(this.itemName);
        dest.writeString(this.itemPrice);
        // The last value written, so it is also the last one the constructor reads.
        dest.writeInt(this.paymentType);
    }

    public void setReceiverLatitude(double receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public void setReceiverLongitude(double receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    /**
     * Reads in exactly the order writeToParcel writes. readValue yields null for a place id that
     * was written as null, so the place ids come back as they were.
     */
    protected RQParcel(Parcel in) {
        this.pickupAddressText = in.readString();
        this.pickupLatitude = in.readDouble();
        this.pickupLongitude = in.readDouble();
        // readValue returns an Object, and the cast assumes the writer stored a Long or null in
        // this slot.
        this.pickupAddressPlaceId = (Long) in.readValue(Long.class.getClassLoader());
        this.receiverName = in.readString();
        this.receiverPhoneNumber = in.readString();
        this.receiverAddressText = in.readString();
        this.receiverLatitude = in.readDouble();
        this.receiverLongitude = in.readDouble();
        this.receiverAddressPlaceId = (Long) in.readValue(Long.class.getClassLoader());
        this.parcelType = in.readString();
        this.parcelComment = in.readString();
        this.detailedAddress = in.readString();
        this.cityId = in.readString();
        this.willPay = in.readString();
        this.itemName = in.readString();
        this.itemPrice = in.readString();
        this.paymentType = in.readInt();
    }

    /**
     * Android finds the Parcelable factory through this public static field, which must be named
     * CREATOR. Unparcelling goes through createFromParcel to the protected constructor.
     */
    public static final Parcelable.Creator<RQParcel> CREATOR = new Parcelable.Creator<RQParcel>() {
        @Override
        public RQParcel createFromParcel(Parcel source) {
            return new RQParcel(source);
        }

        @Override
        public RQParcel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new RQParcel[size];
        }
    };
}
