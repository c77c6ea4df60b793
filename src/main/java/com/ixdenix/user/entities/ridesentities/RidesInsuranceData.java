/*
 * Holds insurance content: an illustration URL, a title, a description, a list of point strings
 * and a RidesInsuranceHyperLink, all required to be non-null by the constructor. The parcel holds
 * the three strings (illustrationUrl, title, description), then the string list, then the
 * hyperlink's own two strings. The Creator reads them in that same order. equals compares all five
 * fields, and the point lists must match element by element in the same order.
 */
package com.ixdenix.user.entities.ridesentities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RidesInsuranceData implements Parcelable {
    @SerializedName("description")
    private final String description;
    @SerializedName("hyperlink")
    private final RidesInsuranceHyperLink hyperlink;
    @SerializedName("illustration_url")
    private final String illustrationUrl;
    /**
     * getPoints returns this same ArrayList, so anything added or removed through it changes later
     * equals, hashCode and parcel results.
     */
    @SerializedName("points")
    private final ArrayList<String> points;
    @SerializedName("title")
    private final String title;

    public static final Parcelable.Creator<RidesInsuranceData> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesInsuranceData> {
        @Override
        public final RidesInsuranceData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments follow the constructor's order (illustrationUrl, title, description,
            // points, hyperlink), which is also the write order; createStringArrayList reads the
            // list that writeStringList wrote.
            return new RidesInsuranceData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArrayList(), RidesInsuranceHyperLink.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final RidesInsuranceData[] newArray(int i) {
            return new RidesInsuranceData[i];
        }
    }

    /**
     * Each check throws on a null argument before any field is assigned, so a half-built object is
     * never returned.
     */
    public RidesInsuranceData(String illustrationUrl, String title, String description, ArrayList<String> points, RidesInsuranceHyperLink hyperlink) {
        Intrinsics.checkNotNullParameter(illustrationUrl, "illustrationUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(hyperlink, "hyperlink");
        this.illustrationUrl = illustrationUrl;
        this.title = title;
        this.description = description;
        this.points = points;
        this.hyperlink = hyperlink;
    }

    public final String getDescription() {
        return this.description;
    }

    public final RidesInsuranceHyperLink getHyperlink() {
        return this.hyperlink;
    }

    public final String getIllustrationUrl() {
        return this.illustrationUrl;
    }

    public final ArrayList<String> getPoints() {
        return this.points;
    }

    public final String getTitle() {
        return this.title;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesInsuranceData)) {
            return false;
        }
        RidesInsuranceData ridesInsuranceData = (RidesInsuranceData) obj;
        if (!Intrinsics.areEqual(this.illustrationUrl, ridesInsuranceData.illustrationUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ridesInsuranceData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, ridesInsuranceData.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.points, ridesInsuranceData.points)) {
            return false;
        }
        return Intrinsics.areEqual(this.hyperlink, ridesInsuranceData.hyperlink);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier chain in wrapping int arithmetic: with field hashes a, b,
        // c, d and e, the result is 31⁴a + 31³b + 31²c + 31d + e. Because the constructor rejects
        // nulls, no field needs a null guard.
        return (((((((this.illustrationUrl.hashCode() * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.points.hashCode()) * 31) + this.hyperlink.hashCode();
    }

    public String toString() {
        return "RidesInsuranceData(illustrationUrl=" + this.illustrationUrl + ", title=" + this.title + ", description=" + this.description + ", points=" + this.points + ", hyperlink=" + this.hyperlink + ')';
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.illustrationUrl);
        out.writeString(this.title);
        out.writeString(this.description);
        // The list must stay between description and hyperlink to line up with the reader.
        out.writeStringList(this.points);
        // The hyperlink is written inline with no presence flag, so its two strings come directly
        // after the list.
        this.hyperlink.writeToParcel(out, i);
    }
}
