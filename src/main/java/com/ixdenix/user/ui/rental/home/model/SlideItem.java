/*
 * Holds one slide of the rental home screen: an int banner value plus a title and a description.
 * Unlike the other rental models, it has no Gson annotations and is built directly in code. It is
 * parcelled as the int followed by the two strings in that order, and equality and hashing combine
 * all three fields.
 */
package com.ixdenix.user.ui.rental.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SlideItem implements Parcelable {

    private final int banner;
    @NotNull
    private final String title;
    @NotNull
    private final String description;

    /**
     * The NotNull annotations are not enforced at runtime; title and description are stored as
     * given.
     */
    public SlideItem(int banner, @NotNull String title, @NotNull String description) {
        super();
        this.banner = banner;
        this.title = title;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getBanner() {
        return this.banner;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SlideItem)) {
            return false;
        }
        SlideItem that = (SlideItem) other;
        return this.banner == that.banner
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.description, that.description);
    }

    @Override
    public int hashCode() {
        // The hash folds the banner, then the title, then the description with a multiplier of 31.
        // A null title or description throws here.
        return (this.banner * 31 + this.title.hashCode()) * 31 + this.description.hashCode();
    }

    @Override
    public String toString() {
        return "SlideItem(banner=" + this.banner + ", title=" + this.title + ", description=" + this.description + ")";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The int goes first, then the title, then the description; createFromParcel must read
        // them in the same order.
        parcel.writeInt(this.banner);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
    }

    @NotNull
    public static final Creator<SlideItem> CREATOR = new SlideItem.ParcelCreator();

    public static final class ParcelCreator implements Creator<SlideItem> {
        @Override
        public SlideItem createFromParcel(Parcel parcel) {
            // The reads follow the order used in writeToParcel, matching the constructor's
            // parameter order.
            return new SlideItem(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public SlideItem[] newArray(int size) {
            return new SlideItem[size];
        }
    }
}
