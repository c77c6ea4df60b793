/*
 * Holds one cart line (id, name, optional note, quantity, four price figures, lists of optional
 * and required addons and a nested UpdateCartItem), filled by Gson from the JSON keys in the
 * SerializedName annotations and passed between Android components as a Parcelable. writeToParcel
 * and BaseUpdateCartItemCreator.createFromParcel must handle the fields in one shared order: the
 * scalars first, then each addon list as a count followed by its entries, then the nested item.
 * equals and hashCode cover all eleven fields, so two instances match only when every price, list
 * and nested item matches.
 */
package com.ixdenix.user.ui.food.updatecart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixdenix.user.entities.food.OrderedAddonsEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BaseUpdateCartItem implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BaseUpdateCartItem> CREATOR = new BaseUpdateCartItemCreator();
    @SerializedName("actual_price")
    private final double actualPrice;
    @SerializedName("addons_optional")
    private final ArrayList<OrderedAddonsEntity> addonsOptional;
    @SerializedName("addons_required")
    private final ArrayList<OrderedAddonsEntity> addonsRequired;
    @SerializedName("gross_amount")
    private final double grossAmount;
    @SerializedName("id")
    private final String id;
    @SerializedName("item")
    private final UpdateCartItem item;
    @SerializedName("name")
    private final String name;
    /**
     * The only reference field that may be null; equals, hashCode and the parcel round trip all
     * accept a null note.
     */
    @SerializedName("note")
    private final String note;
    @SerializedName("price")
    private final double price;
    @SerializedName("quantity")
    private final int quantity;
    @SerializedName("undiscounted_total")
    private final double undiscountedTotal;

    public BaseUpdateCartItem(String id, String name, String note, int quantity, double price,
                              double actualPrice, double undiscountedTotal, double grossAmount, ArrayList<OrderedAddonsEntity> addonsOptional,
                              ArrayList<OrderedAddonsEntity> addonsRequired, UpdateCartItem item) {
        // id, name, both addon lists and item must be non-null; each check throws on null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(addonsOptional, "addonsOptional");
        Intrinsics.checkNotNullParameter(addonsRequired, "addonsRequired");
        Intrinsics.checkNotNullParameter(item, "item");
        this.id = id;
        this.name = name;
        this.note = note;
        this.quantity = quantity;
        this.price = price;
        this.actualPrice = actualPrice;
        this.undiscountedTotal = undiscountedTotal;
        this.grossAmount = grossAmount;
        this.addonsOptional = addonsOptional;
        this.addonsRequired = addonsRequired;
        this.item = item;
    }

    /**
     * Returns the stored list itself, so a caller's additions or removals change this object even
     * though the field is final.
     */
    public final ArrayList<OrderedAddonsEntity> getAddonsOptional() {
        return this.addonsOptional;
    }

    public final ArrayList<OrderedAddonsEntity> getAddonsRequired() {
        return this.addonsRequired;
    }

    public final String getId() {
        return this.id;
    }

    public final UpdateCartItem getItem() {
        return this.item;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getQuantity() {
        return this.quantity;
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
        if (!(obj instanceof BaseUpdateCartItem)) {
            return false;
        }
        BaseUpdateCartItem baseUpdateCartItem = (BaseUpdateCartItem) obj;
        if (!Intrinsics.areEqual(this.id, baseUpdateCartItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, baseUpdateCartItem.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, baseUpdateCartItem.note)) {
            return false;
        }
        if (this.quantity != baseUpdateCartItem.quantity) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, in line
        // with Double.hashCode below.
        if (Double.compare(this.price, baseUpdateCartItem.price) != 0) {
            return false;
        }
        if (Double.compare(this.actualPrice, baseUpdateCartItem.actualPrice) != 0) {
            return false;
        }
        if (Double.compare(this.undiscountedTotal, baseUpdateCartItem.undiscountedTotal) != 0) {
            return false;
        }
        if (Double.compare(this.grossAmount, baseUpdateCartItem.grossAmount) != 0) {
            return false;
        }
        // ArrayList equality compares elements pairwise in order, so the same addons in a
        // different order do not match.
        if (!Intrinsics.areEqual(this.addonsOptional, baseUpdateCartItem.addonsOptional)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addonsRequired, baseUpdateCartItem.addonsRequired)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.item, baseUpdateCartItem.item)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, in the same order, with the usual
        // multiplier 31; a null note adds 0.
        int hashCode = ((this.id.hashCode() * 31) + this.name.hashCode()) * 31;
        String note = this.note;
        return ((((((((((((((((hashCode + (note == null ? 0 : note.hashCode())) * 31) + this.quantity) * 31) + Double.hashCode(this.price)) * 31) + Double.hashCode(this.actualPrice)) * 31) + Double.hashCode(this.undiscountedTotal)) * 31) + Double.hashCode(this.grossAmount)) * 31) + this.addonsOptional.hashCode()) * 31) + this.addonsRequired.hashCode()) * 31) + this.item.hashCode();
    }

    @Override
    public String toString() {
        String id = this.id;
        String name = this.name;
        String note = this.note;
        int quantity = this.quantity;
        double price = this.price;
        double actualPrice = this.actualPrice;
        double undiscountedTotal = this.undiscountedTotal;
        double grossAmount = this.grossAmount;
        ArrayList<OrderedAddonsEntity> addonsOptional = this.addonsOptional;
        ArrayList<OrderedAddonsEntity> addonsRequired = this.addonsRequired;
        UpdateCartItem item = this.item;
        return "BaseUpdateCartItem(id=" + id + ", name=" + name + ", note=" + note + ", quantity=" + quantity + ", price=" + price + ", actualPrice=" + actualPrice + ", unDiscountedTotal=" + undiscountedTotal + ", grossAmount=" + grossAmount + ", addonsOptional=" + addonsOptional + ", addonsRequired=" + addonsRequired + ", item=" + item + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.note);
        parcel.writeInt(this.quantity);
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.actualPrice);
        parcel.writeDouble(this.undiscountedTotal);
        parcel.writeDouble(this.grossAmount);
        ArrayList<OrderedAddonsEntity> optionalAddons = this.addonsOptional;
        // The size goes first so the reader knows how many entries follow; two optional addons
        // write 2 and then two entries.
        parcel.writeInt(optionalAddons.size());
        for (OrderedAddonsEntity addon : optionalAddons) {
            addon.writeToParcel(parcel, flags);
        }
        ArrayList<OrderedAddonsEntity> requiredAddons = this.addonsRequired;
        parcel.writeInt(requiredAddons.size());
        for (OrderedAddonsEntity addon : requiredAddons) {
            addon.writeToParcel(parcel, flags);
        }
        // Written last because createFromParcel reads the nested item after both lists.
        this.item.writeToParcel(parcel, flags);
    }

    public static final class BaseUpdateCartItemCreator implements Creator<BaseUpdateCartItem> {
        @Override
        public BaseUpdateCartItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must mirror writeToParcel exactly; changing the order in one place without the
            // other shifts every later value.
            String id = parcel.readString();
            String name = parcel.readString();
            String note = parcel.readString();
            int quantity = parcel.readInt();
            double price = parcel.readDouble();
            double actualPrice = parcel.readDouble();
            double undiscountedTotal = parcel.readDouble();
            double grossAmount = parcel.readDouble();
            int optionalCount = parcel.readInt();
            // The count both sizes the list and bounds the loop, so a count of 0 gives an empty
            // list and reads nothing more for it.
            ArrayList optionalAddons = new ArrayList(optionalCount);
            for (int index = 0; index != optionalCount; index++) {
                optionalAddons.add(OrderedAddonsEntity.CREATOR.createFromParcel(parcel));
            }
            int requiredCount = parcel.readInt();
            ArrayList requiredAddons = new ArrayList(requiredCount);
            for (int index = 0; index != requiredCount; index++) {
                requiredAddons.add(OrderedAddonsEntity.CREATOR.createFromParcel(parcel));
            }
            // A null id or name read back from the parcel fails the constructor's null checks.
            return new BaseUpdateCartItem(id, name, note, quantity, price, actualPrice, undiscountedTotal, grossAmount, optionalAddons, requiredAddons, UpdateCartItem.CREATOR.createFromParcel(parcel));
        }

        @Override
        public BaseUpdateCartItem[] newArray(int size) {
            // Array factory required by Parcelable; every slot starts null.
            return new BaseUpdateCartItem[size];
        }
    }
}
