/*
 * Holds one order's details, filled from JSON by Gson using the keys in the SerializedName
 * annotations and passed between Android components as a Parcelable. The constructor refuses null
 * for every object field. writeToParcel and ParcelCreator.createFromParcel must stay in step:
 * fields are written and read back in the same order, and the nested driver, item, restaurant and
 * image objects are handed to their own writeToParcel methods and CREATORs. The item ids and names
 * are not stored; each getter rebuilds them by joining the ordered items into comma-separated
 * strings. equals, hashCode and toString each cover all 26 fields.
 */
package com.ixdenix.user.ui.food.updatecart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenix.user.entities.food.OrderListRestaurantEntity;
import com.ixdenix.user.entities.food.OrderedDriverEntity;
import com.ixdenix.user.entities.pharma.ImageEntity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UpdateCartOrderDetails implements Parcelable {
    /**
     * Android finds this field by its name when it rebuilds an instance from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<UpdateCartOrderDetails> CREATOR = new ParcelCreator();

    @SerializedName("id")
    private final String id;

    @SerializedName("tracking_id")
    private final String trackingId;

    @SerializedName("created_at")
    private final String createdAt;

    @SerializedName("status")
    private final String status;

    @SerializedName("additional_info")
    private final String additionalInfo;

    @SerializedName("payment_mode")
    private final String paymentMode;

    @SerializedName("promo_code")
    private final String promoCode;

    @SerializedName("address")
    private final String address;

    @SerializedName("currency_symbol")
    private final String currencySymbol;

    @SerializedName("city")
    private final int city;

    @SerializedName("drop_off_lat")
    private final double dropOffLat;

    @SerializedName("drop_off_lon")
    private final double dropOffLon;

    @SerializedName("driver_details")
    private final OrderedDriverEntity driverDetails;

    @SerializedName("item_price")
    private final double itemPrice;

    @SerializedName("vat")
    private final double vat;

    @SerializedName("service_charge")
    private final double serviceCharge;

    @SerializedName("subtotal")
    private final double subtotal;

    @SerializedName("delivery_charge")
    private final double deliveryCharge;

    @SerializedName("promo")
    private final double promo;

    @SerializedName("restaurant_discount")
    private final double restaurantDiscount;

    /**
     * The Java name differs from the JSON key. Renaming this field does not change what Gson
     * reads; only the annotation value does.
     */
    @SerializedName("promo_and_discount")
    private final double discountAmount;

    @SerializedName("other_discounts")
    private final double otherDiscounts;

    @SerializedName("total_bill")
    private final double totalBill;

    /**
     * Filled from the JSON key "items". writeToParcel and equals go through this list in its
     * stored order.
     */
    @SerializedName("items")
    private final ArrayList<BaseUpdateCartItem> orderedItems;

    @SerializedName("restaurant")
    private final OrderListRestaurantEntity restaurant;

    @SerializedName("images")
    private final ArrayList<ImageEntity> images;

    /**
     * Every String, entity and list argument is checked before any field is set, so the other
     * methods can treat these fields as non-null. Primitive fields such as city and the prices are
     * not checked. When a class has no no-argument constructor, Gson creates instances without
     * calling this one, so the checks cover direct calls and createFromParcel.
     */
    public UpdateCartOrderDetails(String id, String trackingId, String createdAt, String status, String additionalInfo, String paymentMode, String promoCode, String address, String currencySymbol, int city, double dropOffLat, double dropOffLon, OrderedDriverEntity driverDetails, double itemPrice, double vat, double serviceCharge, double subtotal, double deliveryCharge, double promo, double restaurantDiscount, double discountAmount, double otherDiscounts, double totalBill, ArrayList<BaseUpdateCartItem> orderedItems, OrderListRestaurantEntity restaurant, ArrayList<ImageEntity> images) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(trackingId, "trackingId");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
        Intrinsics.checkNotNullParameter(paymentMode, "paymentMode");
        Intrinsics.checkNotNullParameter(promoCode, "promoCode");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(currencySymbol, "currencySymbol");
        Intrinsics.checkNotNullParameter(driverDetails, "driverDetails");
        Intrinsics.checkNotNullParameter(orderedItems, "orderedItems");
        Intrinsics.checkNotNullParameter(restaurant, "restaurant");
        Intrinsics.checkNotNullParameter(images, "images");
        this.id = id;
        this.trackingId = trackingId;
        this.createdAt = createdAt;
        this.status = status;
        this.additionalInfo = additionalInfo;
        this.paymentMode = paymentMode;
        this.promoCode = promoCode;
        this.address = address;
        this.currencySymbol = currencySymbol;
        this.city = city;
        this.dropOffLat = dropOffLat;
        this.dropOffLon = dropOffLon;
        this.driverDetails = driverDetails;
        this.itemPrice = itemPrice;
        this.vat = vat;
        this.serviceCharge = serviceCharge;
        this.subtotal = subtotal;
        this.deliveryCharge = deliveryCharge;
        this.promo = promo;
        this.restaurantDiscount = restaurantDiscount;
        this.discountAmount = discountAmount;
        this.otherDiscounts = otherDiscounts;
        this.totalBill = totalBill;
        this.orderedItems = orderedItems;
        this.restaurant = restaurant;
        this.images = images;
    }

    // Joins the ids and names of the ordered items into comma-separated strings.
    private final Map<String, String> buildItemsInfo() {
        // Ids go into sb and names into namesBuilder. Each value gets a trailing comma, and the
        // last comma is removed after the loop.
        StringBuilder sb = new StringBuilder();
        StringBuilder namesBuilder = new StringBuilder();
        Map<String, String> itemsInfo = new HashMap<>();
        // The size is read once, so the list must not be changed while the loop runs.
        int size = this.orderedItems.size();
        for (int i = 0; i < size; i++) {
            // Example: items with ids 7 and 9 named Tea and Cake build "7,9," and "Tea,Cake,".
            // After the trim the results are "7,9" and "Tea,Cake".
            sb.append(this.orderedItems.get(i).getId() + ",");
            namesBuilder.append(this.orderedItems.get(i).getName() + ",");
        }
        // The guard only skips the trim when the list is empty. Without it, deleteCharAt(-1) would
        // throw on an empty builder.
        if (size > 0) {
            sb.deleteCharAt(sb.length() - 1);
            namesBuilder.deleteCharAt(namesBuilder.length() - 1);
        }
        // With no items the builders stay empty and both keys map to null rather than "". Callers
        // of getItemIds and getItemNames must handle that.
        itemsInfo.put("Items Id", sb.length() == 0 ? null : sb.toString());
        itemsInfo.put("Items Name", namesBuilder.length() == 0 ? null : namesBuilder.toString());
        return itemsInfo;
    }

    /**
     * Builds a new map on every call. getItemIds and getItemNames therefore each walk the whole
     * item list, and their results show any later change to the list's contents.
     */
    private final Map<String, String> getItemsInfo() {
        return buildItemsInfo();
    }

    public final String getAdditionalInfo() {
        return this.additionalInfo;
    }

    public final String getAddress() {
        return this.address;
    }

    public final OrderedDriverEntity getDriverDetails() {
        return this.driverDetails;
    }

    public final double getDropOffLat() {
        return this.dropOffLat;
    }

    public final double getDropOffLon() {
        return this.dropOffLon;
    }

    public final String getId() {
        return this.id;
    }

    public final ArrayList<ImageEntity> getImages() {
        return this.images;
    }

    /**
     * Returns null when the order has no items.
     */
    public final String getItemIds() {
        return getItemsInfo().get("Items Id");
    }

    /**
     * Names are joined as they are, so a name that already contains a comma cannot be told apart
     * from the separator.
     */
    public final String getItemNames() {
        return getItemsInfo().get("Items Name");
    }

    public final ArrayList<BaseUpdateCartItem> getOrderedItems() {
        return this.orderedItems;
    }

    public final String getPromoCode() {
        return this.promoCode;
    }

    public final OrderListRestaurantEntity getRestaurant() {
        return this.restaurant;
    }

    public final double getTotalBill() {
        return this.totalBill;
    }

    public final String getTrackingId() {
        return this.trackingId;
    }

    @Override
    public int describeContents() {
        // Returns 0, which means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early. The instanceof test below also returns false for null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateCartOrderDetails)) {
            return false;
        }
        UpdateCartOrderDetails updateCartOrderDetails = (UpdateCartOrderDetails) obj;
        // Intrinsics.areEqual is equals that accepts null on either side. The fields are compared
        // in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.id, updateCartOrderDetails.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trackingId, updateCartOrderDetails.trackingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, updateCartOrderDetails.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, updateCartOrderDetails.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.additionalInfo, updateCartOrderDetails.additionalInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentMode, updateCartOrderDetails.paymentMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promoCode, updateCartOrderDetails.promoCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, updateCartOrderDetails.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currencySymbol, updateCartOrderDetails.currencySymbol)) {
            return false;
        }
        if (this.city != updateCartOrderDetails.city) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode in hashCode.
        if (Double.compare(this.dropOffLat, updateCartOrderDetails.dropOffLat) != 0) {
            return false;
        }
        if (Double.compare(this.dropOffLon, updateCartOrderDetails.dropOffLon) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.driverDetails, updateCartOrderDetails.driverDetails)) {
            return false;
        }
        if (Double.compare(this.itemPrice, updateCartOrderDetails.itemPrice) != 0) {
            return false;
        }
        if (Double.compare(this.vat, updateCartOrderDetails.vat) != 0) {
            return false;
        }
        if (Double.compare(this.serviceCharge, updateCartOrderDetails.serviceCharge) != 0) {
            return false;
        }
        if (Double.compare(this.subtotal, updateCartOrderDetails.subtotal) != 0) {
            return false;
        }
        if (Double.compare(this.deliveryCharge, updateCartOrderDetails.deliveryCharge) != 0) {
            return false;
        }
        if (Double.compare(this.promo, updateCartOrderDetails.promo) != 0) {
            return false;
        }
        if (Double.compare(this.restaurantDiscount, updateCartOrderDetails.restaurantDiscount) != 0) {
            return false;
        }
        if (Double.compare(this.discountAmount, updateCartOrderDetails.discountAmount) != 0) {
            return false;
        }
        if (Double.compare(this.otherDiscounts, updateCartOrderDetails.otherDiscounts) != 0) {
            return false;
        }
        if (Double.compare(this.totalBill, updateCartOrderDetails.totalBill) != 0) {
            return false;
        }
        // List equality compares element by element in order, using BaseUpdateCartItem.equals. The
        // same items in a different order are not equal.
        if (!Intrinsics.areEqual(this.orderedItems, updateCartOrderDetails.orderedItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.restaurant, updateCartOrderDetails.restaurant)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, updateCartOrderDetails.images)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds every field into the result, multiplying by 31 before each addition and letting
        // int overflow wrap. hashCode is called directly on each object field, which relies on the
        // constructor's non-null rule. Any field added to equals must be added here too.
        return (((((((((((((((((((((((((((((((((((((((((((((((((this.id.hashCode() * 31) + this.trackingId.hashCode()) * 31) + this.createdAt.hashCode()) * 31) + this.status.hashCode()) * 31) + this.additionalInfo.hashCode()) * 31) + this.paymentMode.hashCode()) * 31) + this.promoCode.hashCode()) * 31) + this.address.hashCode()) * 31) + this.currencySymbol.hashCode()) * 31) + this.city) * 31) + Double.hashCode(this.dropOffLat)) * 31) + Double.hashCode(this.dropOffLon)) * 31) + this.driverDetails.hashCode()) * 31) + Double.hashCode(this.itemPrice)) * 31) + Double.hashCode(this.vat)) * 31) + Double.hashCode(this.serviceCharge)) * 31) + Double.hashCode(this.subtotal)) * 31) + Double.hashCode(this.deliveryCharge)) * 31) + Double.hashCode(this.promo)) * 31) + Double.hashCode(this.restaurantDiscount)) * 31) + Double.hashCode(this.discountAmount)) * 31) + Double.hashCode(this.otherDiscounts)) * 31) + Double.hashCode(this.totalBill)) * 31) + this.orderedItems.hashCode()) * 31) + this.restaurant.hashCode()) * 31) + this.images.hashCode();
    }

    @Override
    public String toString() {
        String id = this.id;
        String trackingId = this.trackingId;
        String createdAt = this.createdAt;
        String status = this.status;
        String additionalInfo = this.additionalInfo;
        String paymentMode = this.paymentMode;
        String promoCode = this.promoCode;
        String address = this.address;
        String currencySymbol = this.currencySymbol;
        int city = this.city;
        double dropOffLat = this.dropOffLat;
        double dropOffLon = this.dropOffLon;
        OrderedDriverEntity driverDetails = this.driverDetails;
        double itemPrice = this.itemPrice;
        double vat = this.vat;
        double serviceCharge = this.serviceCharge;
        double subtotal = this.subtotal;
        double deliveryCharge = this.deliveryCharge;
        double promo = this.promo;
        double restaurantDiscount = this.restaurantDiscount;
        double discountAmount = this.discountAmount;
        double otherDiscounts = this.otherDiscounts;
        double totalBill = this.totalBill;
        ArrayList<BaseUpdateCartItem> orderedItems = this.orderedItems;
        OrderListRestaurantEntity restaurant = this.restaurant;
        ArrayList<ImageEntity> images = this.images;
        // Nested entities and lists are printed with their own toString, so the output includes
        // every item and image.
        return "UpdateCartOrderDetails(id=" + id + ", trackingId=" + trackingId + ", createdAt=" + createdAt + ", status=" + status + ", additionalInfo=" + additionalInfo + ", paymentMode=" + paymentMode + ", promoCode=" + promoCode + ", address=" + address + ", currencySymbol=" + currencySymbol + ", city=" + city + ", dropOffLat=" + dropOffLat + ", dropOffLon=" + dropOffLon + ", driverDetails=" + driverDetails + ", itemPrice=" + itemPrice + ", vat=" + vat + ", serviceCharge=" + serviceCharge + ", subtotal=" + subtotal + ", deliveryCharge=" + deliveryCharge + ", promo=" + promo + ", restaurantDiscount=" + restaurantDiscount + ", discountAmount=" + discountAmount + ", otherDiscounts=" + otherDiscounts + ", totalBill=" + totalBill + ", orderedItems=" + orderedItems + ", restaurant=" + restaurant + ", images=" + images + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // "out" is the name used in the failure message when the parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The order of every write below is a contract with createFromParcel. Moving, adding or
        // removing one write without the matching read shifts every later value and corrupts the
        // rebuilt object.
        parcel.writeString(this.id);
        parcel.writeString(this.trackingId);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.status);
        parcel.writeString(this.additionalInfo);
        parcel.writeString(this.paymentMode);
        parcel.writeString(this.promoCode);
        parcel.writeString(this.address);
        parcel.writeString(this.currencySymbol);
        parcel.writeInt(this.city);
        parcel.writeDouble(this.dropOffLat);
        parcel.writeDouble(this.dropOffLon);
        // The driver is written inline, with no null marker or class name. The reader must
        // therefore call OrderedDriverEntity.CREATOR directly at this exact position.
        this.driverDetails.writeToParcel(parcel, i);
        parcel.writeDouble(this.itemPrice);
        parcel.writeDouble(this.vat);
        parcel.writeDouble(this.serviceCharge);
        parcel.writeDouble(this.subtotal);
        parcel.writeDouble(this.deliveryCharge);
        parcel.writeDouble(this.promo);
        parcel.writeDouble(this.restaurantDiscount);
        parcel.writeDouble(this.discountAmount);
        parcel.writeDouble(this.otherDiscounts);
        parcel.writeDouble(this.totalBill);
        ArrayList<BaseUpdateCartItem> items = this.orderedItems;
        // Lists are written as a count followed by each element. Example: three items write the
        // int 3, then three item blocks. The reader uses that count to know how many blocks to
        // read.
        parcel.writeInt(items.size());
        Iterator<BaseUpdateCartItem> it = items.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
        // The restaurant sits between the item list and the image list, so the reader must take it
        // after the last item and before the image count.
        this.restaurant.writeToParcel(parcel, i);
        ArrayList<ImageEntity> imageList = this.images;
        parcel.writeInt(imageList.size());
        Iterator<ImageEntity> imageIterator = imageList.iterator();
        while (imageIterator.hasNext()) {
            imageIterator.next().writeToParcel(parcel, i);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator<UpdateCartOrderDetails> {
        @Override // android.os.Parcelable.Creator
        public final UpdateCartOrderDetails createFromParcel(Parcel parcel) {
            // Reads values back one to one with writeToParcel. Each readString, readInt and
            // readDouble moves the parcel's position forward, so the order of the statements here
            // is what gives each value its meaning.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            String trackingId = parcel.readString();
            String createdAt = parcel.readString();
            String status = parcel.readString();
            String additionalInfo = parcel.readString();
            String paymentMode = parcel.readString();
            String promoCode = parcel.readString();
            String address = parcel.readString();
            String currencySymbol = parcel.readString();
            int city = parcel.readInt();
            double dropOffLat = parcel.readDouble();
            double dropOffLon = parcel.readDouble();
            // This read must follow dropOffLon and come before itemPrice, mirroring the write
            // side.
            OrderedDriverEntity driverDetails = OrderedDriverEntity.CREATOR.createFromParcel(parcel);
            double itemPrice = parcel.readDouble();
            double vat = parcel.readDouble();
            double serviceCharge = parcel.readDouble();
            double subtotal = parcel.readDouble();
            double deliveryCharge = parcel.readDouble();
            double promo = parcel.readDouble();
            double restaurantDiscount = parcel.readDouble();
            double discountAmount = parcel.readDouble();
            double otherDiscounts = parcel.readDouble();
            double totalBill = parcel.readDouble();
            // The count read here sizes the list and ends the loop. A count of 0 gives an empty
            // list and reads no item data.
            int itemCount = parcel.readInt();
            ArrayList orderedItems = new ArrayList(itemCount);
            // Each pass hands the parcel to BaseUpdateCartItem.CREATOR, which uses up exactly one
            // item block before the next pass.
            for (int i = 0; i != itemCount; i++) {
                orderedItems.add(BaseUpdateCartItem.CREATOR.createFromParcel(parcel));
            }
            // Read after all the items and before the image count, matching the write order.
            OrderListRestaurantEntity restaurant = OrderListRestaurantEntity.CREATOR.createFromParcel(parcel);
            // Same count-then-elements layout as the item list, this time for ImageEntity.
            int imageCount = parcel.readInt();
            ArrayList images = new ArrayList(imageCount);
            for (int j = 0; j != imageCount; j++) {
                images.add(ImageEntity.CREATOR.createFromParcel(parcel));
            }
            // Strings from readString go straight into the constructor, so they pass through the
            // same Intrinsics.j calls as any other caller's arguments.
            return new UpdateCartOrderDetails(id, trackingId, createdAt, status, additionalInfo, paymentMode, promoCode, address, currencySymbol, city, dropOffLat, dropOffLon, driverDetails, itemPrice, vat, serviceCharge, subtotal, deliveryCharge, promo, restaurantDiscount, discountAmount, otherDiscounts, totalBill, orderedItems, restaurant, images);
        }

        @Override // android.os.Parcelable.Creator
        public final UpdateCartOrderDetails[] newArray(int i) {
            return new UpdateCartOrderDetails[i];
        }
    }
}
