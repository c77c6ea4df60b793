/*
 * Represents one past parcel delivery order as received from JSON, and serves both as a Parcelable
 * and as an AdapterItem row with a fixed view type. It holds pickup and receiver address text,
 * status, charge, category data, estimated pickup and drop-off coordinates, rider, payment info
 * and a city id, all unchanged after construction. equals and hashCode span all 25 fields, so two
 * histories match only when every field does. writeToParcel and ParcelHistoryCreator share one
 * field order, with presence ints in front of the four nullable object or Double fields.
 */
package com.ixdenix.user.entities.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.ui.parcels.home.model.Category;
import com.ixdenix.user.ui.parcels.home.model.ParcelPaymentInfo;
import com.ixdenix.user.ui.parcels.home.model.ParcelRider;

import adapter.AdapterItem;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParcelHistory implements Parcelable, AdapterItem {
    /**
     * orderId and hashedId are two separate identifiers from the order_id and hashed_id keys, and
     * equals needs both to match.
     */
    @SerializedName(value = "order_id")
    private final String orderId;
    @SerializedName(value = "hashed_id")
    private final String hashedId;
    @SerializedName(value = "pickup_address_text")
    private final String pickupAddressText;
    @SerializedName(value = "receiver_name")
    private final String receiverName;
    @SerializedName(value = "receiver_phone_number")
    private final String receiverPhoneNumber;
    @SerializedName(value = "receiver_address_text")
    private final String receiverAddressText;
    /**
     * parcelStatus is the raw string from parcel_status; this class only compares it as text in
     * equals and never interprets its value.
     */
    @SerializedName(value = "parcel_status")
    private final String parcelStatus;
    /**
     * The charge stays a String as delivered, unlike itemPrice, which is a Double; nothing here
     * parses or formats it.
     */
    @SerializedName(value = "charge")
    private final String charge;
    @SerializedName(value = "created_at")
    private final String createdAt;
    /**
     * Read from the category_v2 key; it may be null and is parcelled behind a presence int.
     */
    @SerializedName(value = "category_v2")
    private final Category category;
    @SerializedName(value = "currency_symbol")
    private final String currencySymbol;
    @SerializedName(value = "item_name")
    private final String itemName;
    @SerializedName(value = "detailed_address")
    private final String detailedAddress;
    @SerializedName(value = "category_description")
    private final String categoryDescription;
    @SerializedName(value = "category_icon")
    private final String categoryIcon;
    /**
     * The four estimated coordinates are kept as strings, may be null, and are never converted to
     * numbers in this class.
     */
    @SerializedName(value = "estimated_pickup_latitude")
    private final String estimatedPickupLatitude;
    @SerializedName(value = "estimated_pickup_longitude")
    private final String estimatedPickupLongitude;
    @SerializedName(value = "estimated_dropoff_latitude")
    private final String estimatedDropOffLatitude;
    @SerializedName(value = "estimated_dropoff_longitude")
    private final String estimatedDropOffLongitude;
    /**
     * itemPrice and ratingToRider are boxed and nullable; each is parcelled as a presence int plus
     * a double.
     */
    @SerializedName(value = "item_price")
    private final Double itemPrice;
    @SerializedName(value = "rating_to_rider")
    private final Double ratingToRider;
    /**
     * Nullable rider, serialized under the key rider and parcelled behind a presence int like
     * category.
     */
    @SerializedName(value = "rider")
    private final ParcelRider parcelRider;
    /**
     * willPay is a nullable string from will_pay, written with writeString, which keeps null as
     * null.
     */
    @SerializedName(value = "will_pay")
    private final String willPay;
    /**
     * Unlike category and parcelRider, paymentInfo has no presence int in the parcel, so the
     * reader always expects its body.
     */
    @SerializedName(value = "payment_info")
    private final ParcelPaymentInfo paymentInfo;
    /**
     * A primitive, so unlike the other numeric fields it cannot be null; it is written and read as
     * a bare int at the end of the parcel.
     */
    @SerializedName(value = "city_id")
    private final int cityId;

    public static final Parcelable.Creator<ParcelHistory> CREATOR = new ParcelHistoryCreator();

    /**
     * Thirteen parameters pass through Intrinsics.j before assignment; category, itemName,
     * detailedAddress, the four coordinates, itemPrice, ratingToRider, parcelRider, willPay and
     * cityId are stored without it. Every argument is assigned to its field unchanged.
     */
    public ParcelHistory(String orderId, String hashedId, String pickupAddressText, String receiverName, String receiverPhoneNumber, String receiverAddressText, String parcelStatus, String charge, String createdAt, Category category, String currencySymbol, String itemName, String detailedAddress, String categoryDescription, String categoryIcon, String estimatedPickupLatitude, String estimatedPickupLongitude, String estimatedDropOffLatitude, String estimatedDropOffLongitude, Double itemPrice, Double ratingToRider, ParcelRider parcelRider, String willPay, ParcelPaymentInfo paymentInfo, int cityId) {
        Intrinsics.j(orderId, "orderId");
        Intrinsics.j(hashedId, "hashedId");
        Intrinsics.j(pickupAddressText, "pickupAddressText");
        Intrinsics.j(receiverName, "receiverName");
        Intrinsics.j(receiverPhoneNumber, "receiverPhoneNumber");
        Intrinsics.j(receiverAddressText, "receiverAddressText");
        Intrinsics.j(parcelStatus, "parcelStatus");
        Intrinsics.j(charge, "charge");
        Intrinsics.j(createdAt, "createdAt");
        Intrinsics.j(currencySymbol, "currencySymbol");
        Intrinsics.j(categoryDescription, "categoryDescription");
        Intrinsics.j(categoryIcon, "categoryIcon");
        Intrinsics.j(paymentInfo, "paymentInfo");
        this.orderId = orderId;
        this.hashedId = hashedId;
        this.pickupAddressText = pickupAddressText;
        this.receiverName = receiverName;
        this.receiverPhoneNumber = receiverPhoneNumber;
        this.receiverAddressText = receiverAddressText;
        this.parcelStatus = parcelStatus;
        this.charge = charge;
        this.createdAt = createdAt;
        this.category = category;
        this.currencySymbol = currencySymbol;
        this.itemName = itemName;
        this.detailedAddress = detailedAddress;
        this.categoryDescription = categoryDescription;
        this.categoryIcon = categoryIcon;
        this.estimatedPickupLatitude = estimatedPickupLatitude;
        this.estimatedPickupLongitude = estimatedPickupLongitude;
        this.estimatedDropOffLatitude = estimatedDropOffLatitude;
        this.estimatedDropOffLongitude = estimatedDropOffLongitude;
        this.itemPrice = itemPrice;
        this.ratingToRider = ratingToRider;
        this.parcelRider = parcelRider;
        this.willPay = willPay;
        this.paymentInfo = paymentInfo;
        this.cityId = cityId;
    }

    /**
     * Returns 6 for every instance, whatever the order's status or contents, so all parcel history
     * rows share one view type.
     */
    @Override
    public int getViewType() {
        return 6;
    }

    /**
     * Getters return the stored references directly, and the class has no setters, so the fields
     * never change after construction.
     */
    public final Category getCategory() {
        return this.category;
    }

    public final String getCharge() {
        return this.charge;
    }

    public final int getCityId() {
        return this.cityId;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final String getDetailedAddress() {
        return this.detailedAddress;
    }

    public final String getEstimatedDropOffLatitude() {
        return this.estimatedDropOffLatitude;
    }

    public final String getEstimatedDropOffLongitude() {
        return this.estimatedDropOffLongitude;
    }

    public final String getEstimatedPickupLatitude() {
        return this.estimatedPickupLatitude;
    }

    public final String getEstimatedPickupLongitude() {
        return this.estimatedPickupLongitude;
    }

    public final String getHashedId() {
        return this.hashedId;
    }

    public final Double getItemPrice() {
        return this.itemPrice;
    }

    public final ParcelRider getParcelRider() {
        return this.parcelRider;
    }

    public final String getParcelStatus() {
        return this.parcelStatus;
    }

    public final ParcelPaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final String getPickupAddressText() {
        return this.pickupAddressText;
    }

    public final Double getRatingToRider() {
        return this.ratingToRider;
    }

    public final String getReceiverAddressText() {
        return this.receiverAddressText;
    }

    public final String getReceiverName() {
        return this.receiverName;
    }

    public final String getReceiverPhoneNumber() {
        return this.receiverPhoneNumber;
    }

    public final String getWillPay() {
        return this.willPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks all 25 fields, object fields through Intrinsics.e and cityId with ==, stopping at the
     * first mismatch; the same field set feeds hashCode, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParcelHistory)) return false;
        ParcelHistory that = (ParcelHistory) o;
        return Intrinsics.e(orderId, that.orderId) && Intrinsics.e(hashedId, that.hashedId) &&
                Intrinsics.e(pickupAddressText, that.pickupAddressText) &&
                Intrinsics.e(receiverName, that.receiverName) &&
                Intrinsics.e(receiverPhoneNumber, that.receiverPhoneNumber) &&
                Intrinsics.e(receiverAddressText, that.receiverAddressText) &&
                Intrinsics.e(parcelStatus, that.parcelStatus) && Intrinsics.e(charge, that.charge) &&
                Intrinsics.e(createdAt, that.createdAt) &&
                Intrinsics.e(category, that.category) &&
                Intrinsics.e(currencySymbol, that.currencySymbol) && Intrinsics.e(itemName, that.itemName) &&
                Intrinsics.e(detailedAddress, that.detailedAddress) &&
                Intrinsics.e(categoryDescription, that.categoryDescription) &&
                Intrinsics.e(categoryIcon, that.categoryIcon) &&
                Intrinsics.e(estimatedPickupLatitude, that.estimatedPickupLatitude) &&
                Intrinsics.e(estimatedPickupLongitude, that.estimatedPickupLongitude) &&
                Intrinsics.e(estimatedDropOffLatitude, that.estimatedDropOffLatitude) &&
                Intrinsics.e(estimatedDropOffLongitude, that.estimatedDropOffLongitude) &&
                Intrinsics.e(itemPrice, that.itemPrice) && Intrinsics.e(ratingToRider, that.ratingToRider) &&
                Intrinsics.e(parcelRider, that.parcelRider) && Intrinsics.e(willPay, that.willPay) &&
                Intrinsics.e(paymentInfo, that.paymentInfo) && cityId == that.cityId;
    }

    /**
     * A 31-multiplier fold in declaration order. The thirteen fields handed to Intrinsics.j in the
     * constructor are hashed directly; every other object field contributes 0 when null, and
     * cityId is added as its int value. For example, with orderId hash a and hashedId hash b, the
     * first two steps give 31*a + b.
     */
    @Override
    public int hashCode() {
        int result = orderId.hashCode();
        result = 31 * result + hashedId.hashCode();
        result = 31 * result + pickupAddressText.hashCode();
        result = 31 * result + receiverName.hashCode();
        result = 31 * result + receiverPhoneNumber.hashCode();
        result = 31 * result + receiverAddressText.hashCode();
        result = 31 * result + parcelStatus.hashCode();
        result = 31 * result + charge.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + (category == null ? 0 : category.hashCode());
        result = 31 * result + currencySymbol.hashCode();
        result = 31 * result + (itemName == null ? 0 : itemName.hashCode());
        result = 31 * result + (detailedAddress == null ? 0 : detailedAddress.hashCode());
        result = 31 * result + categoryDescription.hashCode();
        result = 31 * result + categoryIcon.hashCode();
        result = 31 * result + (estimatedPickupLatitude == null ? 0 : estimatedPickupLatitude.hashCode());
        result = 31 * result + (estimatedPickupLongitude == null ? 0 : estimatedPickupLongitude.hashCode());
        result = 31 * result + (estimatedDropOffLatitude == null ? 0 : estimatedDropOffLatitude.hashCode());
        result = 31 * result + (estimatedDropOffLongitude == null ? 0 : estimatedDropOffLongitude.hashCode());
        result = 31 * result + (itemPrice == null ? 0 : itemPrice.hashCode());
        result = 31 * result + (ratingToRider == null ? 0 : ratingToRider.hashCode());
        result = 31 * result + (parcelRider == null ? 0 : parcelRider.hashCode());
        result = 31 * result + (willPay == null ? 0 : willPay.hashCode());
        // paymentInfo is hashed without a null branch, just as writeToParcel writes it without a
        // presence int.
        result = 31 * result + paymentInfo.hashCode();
        // cityId adds its raw value, and like every step here the sum wraps on int overflow.
        result = 31 * result + cityId;
        return result;
    }

    /**
     * Lists every field in declaration order, nested objects through their own toString, with null
     * fields printed as null.
     */
    @Override
    public String toString() {
        return "ParcelHistory(orderId=" + orderId + ", hashedId=" + hashedId + ", pickupAddressText=" + pickupAddressText +
                ", receiverName=" + receiverName + ", receiverPhoneNumber=" + receiverPhoneNumber +
                ", receiverAddressText=" + receiverAddressText + ", parcelStatus=" + parcelStatus + ", charge=" + charge +
                ", createdAt=" + createdAt + ", category=" + category + ", currencySymbol=" + currencySymbol +
                ", itemName=" + itemName + ", detailedAddress=" + detailedAddress + ", categoryDescription=" +
                categoryDescription + ", categoryIcon=" + categoryIcon + ", estimatedPickupLatitude=" + estimatedPickupLatitude +
                ", estimatedPickupLongitude=" + estimatedPickupLongitude + ", estimatedDropOffLatitude=" + estimatedDropOffLatitude +
                ", estimatedDropOffLongitude=" + estimatedDropOffLongitude + ", itemPrice=" + itemPrice +
                ", ratingToRider=" + ratingToRider + ", parcelRider=" + parcelRider + ", willPay=" + willPay +
                ", paymentInfo=" + paymentInfo + ", cityId=" + cityId + ')';
    }

    /**
     * Write order: nine strings from orderId to createdAt, category behind a presence int, nine
     * strings from currencySymbol to estimatedDropOffLongitude, itemPrice and ratingToRider each
     * as a presence int plus a double, parcelRider behind a presence int, willPay, the body of
     * paymentInfo, and cityId. Changing this order without changing ParcelHistoryCreator the same
     * way misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.j(out, "out");
        out.writeString(orderId);
        out.writeString(hashedId);
        out.writeString(pickupAddressText);
        out.writeString(receiverName);
        out.writeString(receiverPhoneNumber);
        out.writeString(receiverAddressText);
        out.writeString(parcelStatus);
        out.writeString(charge);
        out.writeString(createdAt);
        // A null category writes only 0; otherwise 1 is followed by the category's own fields,
        // which the reader decodes through Category.CREATOR.
        if (category == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            category.writeToParcel(out, flags);
        }
        out.writeString(currencySymbol);
        out.writeString(itemName);
        out.writeString(detailedAddress);
        out.writeString(categoryDescription);
        out.writeString(categoryIcon);
        out.writeString(estimatedPickupLatitude);
        out.writeString(estimatedPickupLongitude);
        out.writeString(estimatedDropOffLatitude);
        out.writeString(estimatedDropOffLongitude);
        // A boxed Double is written as 0 for null, or else 1 followed by the unboxed value; for
        // example, a price of 250.0 writes 1 and 250.0, while a null rating writes just 0.
        if (itemPrice == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(itemPrice);
        }
        if (ratingToRider == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(ratingToRider);
        }
        if (parcelRider == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            parcelRider.writeToParcel(out, flags);
        }
        out.writeString(willPay);
        // Written with no presence int, so the reader calls ParcelPaymentInfo.CREATOR
        // unconditionally at this point.
        paymentInfo.writeToParcel(out, flags);
        // cityId closes the record and is the last value read back.
        out.writeInt(cityId);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public static final class ParcelHistoryCreator implements Parcelable.Creator<ParcelHistory> {
        @Override
        public ParcelHistory createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            // The 25 constructor arguments are evaluated left to right, so each inline read
            // consumes the next value in the parcel. Each readInt() == 0 test consumes a presence
            // int and, when that int is nonzero, the body that follows; the int read for cityId is
            // the last item. Any string read back as null reaches the constructor as null,
            // including for the thirteen parameters passed to Intrinsics.j.
            return new ParcelHistory(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Category.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble()), parcel.readInt() == 0 ? null : ParcelRider.CREATOR.createFromParcel(parcel), parcel.readString(), ParcelPaymentInfo.CREATOR.createFromParcel(parcel), parcel.readInt());
        }

        @Override
        public ParcelHistory[] newArray(int i) {
            return new ParcelHistory[i];
        }
    }
}
