/*
 * Holds the product behind a cart line: id, name, base and final price, and an availability flag,
 * read from JSON through Gson and passed between components as a Parcelable. writeToParcel and
 * UpdateCartItemCreator handle the five fields in one fixed order, and equals and hashCode compare
 * all five.
 */
package com.ixdenix.user.ui.food.updatecart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCartItem implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UpdateCartItem> CREATOR = new UpdateCartItemCreator();
    @SerializedName("final_price")
    private final double finalPrice;
    @SerializedName("id")
    private final String id;
    @SerializedName("is_available")
    private final boolean isAvailable;
    @SerializedName("name")
    private final String name;
    @SerializedName("price")
    private final double price;

    public UpdateCartItem(String id, String name, double price, double finalPrice, boolean isAvailable) {
        // id and name must be non-null; each check throws on null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.price = price;
        this.finalPrice = finalPrice;
        this.isAvailable = isAvailable;
    }

    public final double getFinalPrice() {
        return this.finalPrice;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final double getPrice() {
        return this.price;
    }

    public final boolean isAvailable() {
        return this.isAvailable;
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
        if (!(obj instanceof UpdateCartItem)) {
            return false;
        }
        UpdateCartItem updateCartItem = (UpdateCartItem) obj;
        if (!Intrinsics.areEqual(this.id, updateCartItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, updateCartItem.name)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as differing from -0.0, matching
        // Double.hashCode.
        if (Double.compare(this.price, updateCartItem.price) != 0) {
            return false;
        }
        if (Double.compare(this.finalPrice, updateCartItem.finalPrice) != 0) {
            return false;
        }
        if (this.isAvailable != updateCartItem.isAvailable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the five fields in the order equals checks them, with the usual multiplier 31.
        return (((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + Double.hashCode(this.price)) * 31) + Double.hashCode(this.finalPrice)) * 31) + Boolean.hashCode(this.isAvailable);
    }

    @Override
    public String toString() {
        return "UpdateCartItem(id=" + this.id + ", name=" + this.name + ", price=" + this.price + ", finalPrice=" + this.finalPrice + ", isAvailable=" + this.isAvailable + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.finalPrice);
        // The flag is sent as an int, 1 for true and 0 for false.
        parcel.writeInt(this.isAvailable ? 1 : 0);
    }

    public static final class UpdateCartItemCreator implements Creator<UpdateCartItem> {
        @Override
        public UpdateCartItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow the write order: id,
            // name, price, final price, then the flag, where any nonzero int becomes true.
            return new UpdateCartItem(parcel.readString(), parcel.readString(), parcel.readDouble(),
                    parcel.readDouble(), parcel.readInt() != 0);
        }

        @Override
        public UpdateCartItem[] newArray(int size) {
            return new UpdateCartItem[size];
        }
    }
}
