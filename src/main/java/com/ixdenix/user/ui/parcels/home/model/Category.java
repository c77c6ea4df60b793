/*
 * Holds one category record read from JSON under the Gson field names and passes it between
 * Android components as a Parcelable. The constructor rejects a null id, name or icon, while
 * description may be null. equals, hashCode and toString cover all five fields. writeToParcel and
 * CREATOR share one positional field order, so a change to one must be made in the other.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Category implements Parcelable {
    @SerializedName(value = "id")
    private final String id;

    @SerializedName(value = "name")
    private final String name;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "icon")
    private String icon;

    @SerializedName(value = "limit")
    private int limit;

    /**
     * Kotlin's checkNotNullParameter throws when id, name or icon is null. hashCode relies on
     * this, since it calls hashCode on those three fields with no null guard.
     */
    public Category(String id, String name, String description, String icon, int limit) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.limit = limit;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Category)) return false;
        Category category = (Category) obj;
        // areEqual is null-safe, so a description that is null on both sides counts as equal.
        if (!Intrinsics.areEqual(id, category.id)) return false;
        if (!Intrinsics.areEqual(name, category.name)) return false;
        if (!Intrinsics.areEqual(description, category.description)) return false;
        if (!Intrinsics.areEqual(icon, category.icon)) return false;
        if (limit != category.limit) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 and adds the next field's hash. A null
        // description adds 0, and limit is added as it is, so a limit of 5 adds 5 in the last
        // step.
        int result = id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + (description == null ? 0 : description.hashCode());
        result = result * 31 + icon.hashCode();
        result = result * 31 + limit;
        return result;
    }

    @Override
    public String toString() {
        return "Category(id=" + id + ", name=" + name + ", description=" + description + ", icon=" + icon + ", limit=" + limit + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Fields are written in declaration order, and createFromParcel reads them back by
        // position, so both must change together.
        out.writeString(id);
        out.writeString(name);
        out.writeString(description);
        out.writeString(icon);
        out.writeInt(limit);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four readString calls fill id, name,
            // description and icon in the order they were written. A null in the id, name or icon
            // slot makes the constructor throw.
            return new Category(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
            );
        }

        @Override
        public Category[] newArray(int i) {
            // Returns an array of the requested length with every slot null, as the
            // Parcelable.Creator contract expects.
            return new Category[i];
        }
    };
}
