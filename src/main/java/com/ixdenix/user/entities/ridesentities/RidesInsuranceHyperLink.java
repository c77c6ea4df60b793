/*
 * Holds a link's label text and its url, both required. It is parcelled as two strings, text then
 * url, and read back in the same order. RidesInsuranceData nests it at the end of its own parcel
 * with no presence flag.
 */
package com.ixdenix.user.entities.ridesentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesInsuranceHyperLink implements Parcelable {
    @SerializedName("text")
    private final String text;
    @SerializedName("url")
    private final String url;

    public static final Parcelable.Creator<RidesInsuranceHyperLink> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesInsuranceHyperLink> {
        @Override
        public final RidesInsuranceHyperLink createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads text first and then url, the order that writeToParcel writes them.
            return new RidesInsuranceHyperLink(parcel.readString(), parcel.readString());
        }

        @Override
        public final RidesInsuranceHyperLink[] newArray(int i) {
            return new RidesInsuranceHyperLink[i];
        }
    }

    /**
     * Both values must be non-null, so a null string read from a parcel throws here.
     */
    public RidesInsuranceHyperLink(String text, String url) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(url, "url");
        this.text = text;
        this.url = url;
    }

    public final String getText() {
        return this.text;
    }

    public final String getUrl() {
        return this.url;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesInsuranceHyperLink)) {
            return false;
        }
        RidesInsuranceHyperLink ridesInsuranceHyperLink = (RidesInsuranceHyperLink) obj;
        if (!Intrinsics.areEqual(this.text, ridesInsuranceHyperLink.text)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ridesInsuranceHyperLink.url);
    }

    public int hashCode() {
        // Because the constructor forbids nulls, both hashes are taken directly. The result is 31
        // * text.hashCode() + url.hashCode().
        return (this.text.hashCode() * 31) + this.url.hashCode();
    }

    public String toString() {
        return "RidesInsuranceHyperLink(text=" + this.text + ", url=" + this.url + ')';
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.text);
        // The Creator depends on url being written second.
        out.writeString(this.url);
    }
}
