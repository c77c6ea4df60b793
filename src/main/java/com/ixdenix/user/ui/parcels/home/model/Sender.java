/*
 * Holds a sender's id, name, number, rating and profile picture, all optional, as an immutable
 * Parcelable value with Gson @SerializedName keys. The no-argument constructor produces an
 * all-null Sender by going through a mask constructor, whose bits null out single arguments before
 * it delegates to the five-argument constructor. equals, hashCode and toString treat every field
 * as nullable. writeToParcel and SenderCreator exchange the five strings in declaration order.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Sender implements Parcelable {
    public static final Parcelable.Creator<Sender> CREATOR = new SenderCreator();
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("number")
    private final String number;
    @SerializedName("rating")
    private final String rating;
    @SerializedName("profile_picture")
    private final String profilePicture;

    public Sender() {
        // 31 is 1+2+4+8+16, so every bit is set and all five fields end up null whatever arguments
        // are passed alongside.
        this(null, null, null, null, null, 31, null);
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNumber() {
        return this.number;
    }

    /**
     * No null checks are made, so any mix of null fields is accepted; SenderCreator builds
     * instances through this constructor.
     */
    public Sender(
            String strId,
            String strSenderName,
            String strSenderNumber,
            String strRatings,
            String strProfilePicture
    ) {
        this.id = strId;
        this.name = strSenderName;
        this.number = strSenderNumber;
        this.rating = strRatings;
        this.profilePicture = strProfilePicture;
    }

    // Each set bit in mask replaces the matching argument with null
    public Sender(
            String id,
            String name,
            String number,
            String rating,
            String profilePicture,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Example: mask 5 is 1+4, so id and number become null while name, rating and
        // profilePicture keep the passed values. The marker argument is not read.
        this(
                (mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? null : name,
                (mask & 4) != 0 ? null : number,
                (mask & 8) != 0 ? null : rating,
                (mask & 16) != 0 ? null : profilePicture
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sender)) return false;
        Sender that = (Sender) other;
        // Intrinsics.areEqual treats two nulls as equal, so two default-constructed Senders are
        // equal.
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.number, that.number)) return false;
        if (!Intrinsics.areEqual(this.rating, that.rating)) return false;
        if (!Intrinsics.areEqual(this.profilePicture, that.profilePicture)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Every field, id included, is null-guarded; a fully null Sender hashes to 0.
        int result = this.id == null ? 0 : this.id.hashCode();
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.number == null ? 0 : this.number.hashCode());
        result = 31 * result + (this.rating == null ? 0 : this.rating.hashCode());
        result = 31 * result + (this.profilePicture == null ? 0 : this.profilePicture.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "Sender(id=" + this.id + ", name=" + this.name + ", number=" + this.number + ", rating=" + this.rating + ", profilePicture=" + this.profilePicture + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // Parcel.writeString accepts null, and readString returns it as null, so null fields
        // survive the round trip.
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.number);
        out.writeString(this.rating);
        out.writeString(this.profilePicture);
    }

    public static final class SenderCreator implements android.os.Parcelable.Creator {
        @Override
        public final Sender createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            String strId = parcel.readString();
            String strSenderName = parcel.readString();
            String strSenderNumber = parcel.readString();
            String strRatings = parcel.readString();
            String strProfilePicture = parcel.readString();

            return new Sender(strId, strSenderName, strSenderNumber, strRatings, strProfilePicture);
        }

        @Override
        public final Sender[] newArray(int size) {
            return new Sender[size];
        }
    }
}
