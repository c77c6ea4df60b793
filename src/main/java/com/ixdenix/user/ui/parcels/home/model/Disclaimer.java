/*
 * Wraps a single optional text read from the JSON key "text" and parcelled as one string. Equality
 * and the hash depend on text alone, and a null text hashes to 0.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Disclaimer implements Parcelable {
    @SerializedName(value = "text")
    private final String text;

    /**
     * Passes mask 1 to the three-argument constructor, whose bit test then discards the null text
     * argument and stores null.
     */
    public Disclaimer() {
        this(null, 1, null);
    }

    public final String getText() {
        return text;
    }

    public Disclaimer(String text) {
        this.text = text;
    }

    /**
     * Bit 0 of mask chooses the default. With mask 1, (1 & 1) != 0, so text is replaced by null;
     * with mask 0 the given text is kept. The marker argument is never read.
     */
    public Disclaimer(String text, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Disclaimer)) return false;
        Disclaimer disclaimer = (Disclaimer) obj;
        if (!Intrinsics.e(text, disclaimer.text)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return "Disclaimer(text=" + text + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.j(out, "out");
        // A single string makes up the whole parcel form, and a null text is written as null and
        // read back as null by createFromParcel.
        out.writeString(text);
    }

    public static final Parcelable.Creator<Disclaimer> CREATOR = new Parcelable.Creator() {
        @Override
        public Disclaimer createFromParcel(Parcel parcel) {
            Intrinsics.j(parcel, "parcel");
            return new Disclaimer(
                    parcel.readString()
            );
        }

        @Override
        public Disclaimer[] newArray(int i) {
            return new Disclaimer[i];
        }
    };
}
