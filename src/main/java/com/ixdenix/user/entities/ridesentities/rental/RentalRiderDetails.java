/*
 * Holds a person's details: an id, a number, a name, a picture, a rating, a platform age, a
 * completed trip count, lifetime distance and duration strings, and a nested RentalVehicleDetails.
 * It is read from JSON by key and carried across Parcels. writeToParcel writes the fields in
 * constructor order, gives completedTrips a presence flag, and ends by having the vehicle write
 * itself inline. createFromParcel reads in the same order and rebuilds the vehicle last with
 * RentalVehicleDetails.CREATOR, so the vehicle's own layout sits at the end of every record. The
 * constructor requires name and vehicle; every other reference field may be null. All fields are
 * final and there are no setters.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class RentalRiderDetails implements Parcelable {
    /**
     * Boxed so that a missing trip count can stay null instead of being read as 0.
     */
    @SerializedName("completed_trips")
    private final Integer completedTrips;
    @SerializedName("id")
    private final int id;
    @SerializedName("lifetime_distance_str")
    private final String lifetimeDistanceStr;
    @SerializedName("lifetime_duration_str")
    private final String lifetimeDurationStr;
    @SerializedName("name")
    private final String name;
    @SerializedName("number")
    private final String number;
    @SerializedName("platform_age")
    private final String platformAge;
    @SerializedName("profile_pic")
    private final String profilePic;
    @SerializedName("rating")
    private final String rating;
    @SerializedName("vehicle")
    private final RentalVehicleDetails vehicle;
    public static final Parcelable.Creator<RentalRiderDetails> CREATOR = new RentalRiderDetailsCreator();

    public static final class RentalRiderDetailsCreator implements Parcelable.Creator<RentalRiderDetails> {
        @Override // android.os.Parcelable.Creator
        public RentalRiderDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads run left to right in this order: id, number, name, profilePic, rating,
            // platformAge, completedTrips as a flag and an int, the two lifetime strings, and
            // finally the vehicle. This matches both the constructor parameters and writeToParcel.
            // The vehicle must come last because its bytes follow everything else, and a null name
            // read back makes the constructor throw.
            return new RentalRiderDetails(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), RentalVehicleDetails.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        public RentalRiderDetails[] newArray(int i) {
            return new RentalRiderDetails[i];
        }
    }

    public RentalRiderDetails(int id, String number, String name, String profilePic, String rating, String platformAge, Integer completedTrips, String lifetimeDistanceStr, String lifetimeDurationStr, RentalVehicleDetails vehicle) {
        // hashCode and writeToParcel call methods on name and vehicle without checking them, so
        // both are rejected here when null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        this.id = id;
        this.number = number;
        this.name = name;
        this.profilePic = profilePic;
        this.rating = rating;
        this.platformAge = platformAge;
        this.completedTrips = completedTrips;
        this.lifetimeDistanceStr = lifetimeDistanceStr;
        this.lifetimeDurationStr = lifetimeDurationStr;
        this.vehicle = vehicle;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final Integer getCompletedTrips() {
        return this.completedTrips;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLifetimeDistanceStr() {
        return this.lifetimeDistanceStr;
    }

    public final String getLifetimeDurationStr() {
        return this.lifetimeDurationStr;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getPlatformAge() {
        return this.platformAge;
    }

    public final String getProfilePic() {
        return this.profilePic;
    }

    public final String getRating() {
        return this.rating;
    }

    public final RentalVehicleDetails getVehicle() {
        return this.vehicle;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.number);
        out.writeString(this.name);
        out.writeString(this.profilePic);
        out.writeString(this.rating);
        out.writeString(this.platformAge);
        // Flag 0 means no trip count follows; otherwise flag 1 is followed by the value.
        Integer completedTrips = this.completedTrips;
        if (completedTrips == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(completedTrips.intValue());
        }
        out.writeString(this.lifetimeDistanceStr);
        out.writeString(this.lifetimeDurationStr);
        // The vehicle is written inline with no class name, so the reader must call
        // RentalVehicleDetails.CREATOR directly rather than a generic parcelable read.
        this.vehicle.writeToParcel(out, i);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalRiderDetails)) {
            return false;
        }
        RentalRiderDetails rentalRiderDetails = (RentalRiderDetails) obj;
        // Compares all ten fields; the vehicle goes through its own equals, and the rest use the
        // null-aware areEqual.
        return this.id == rentalRiderDetails.id && Intrinsics.areEqual(this.number, rentalRiderDetails.number) && Intrinsics.areEqual(this.name, rentalRiderDetails.name) && Intrinsics.areEqual(this.profilePic, rentalRiderDetails.profilePic) && Intrinsics.areEqual(this.rating, rentalRiderDetails.rating) && Intrinsics.areEqual(this.platformAge, rentalRiderDetails.platformAge) && Intrinsics.areEqual(this.completedTrips, rentalRiderDetails.completedTrips) && Intrinsics.areEqual(this.lifetimeDistanceStr, rentalRiderDetails.lifetimeDistanceStr) && Intrinsics.areEqual(this.lifetimeDurationStr, rentalRiderDetails.lifetimeDurationStr) && Intrinsics.areEqual(this.vehicle, rentalRiderDetails.vehicle);
    }

    public int hashCode() {
        int result = this.id * 31;
        String number = this.number;
        // Example: with id 1 and a null number this is ((31 + 0) * 31 + name.hashCode()) * 31. The
        // name is hashed with no null check because the constructor guarantees it.
        int afterName = (((result + (number == null ? 0 : number.hashCode())) * 31) + this.name.hashCode()) * 31;
        String profilePic = this.profilePic;
        int afterProfilePic = (afterName + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        String rating = this.rating;
        int afterRating = (afterProfilePic + (rating == null ? 0 : rating.hashCode())) * 31;
        String platformAge = this.platformAge;
        int afterPlatformAge = (afterRating + (platformAge == null ? 0 : platformAge.hashCode())) * 31;
        Integer completedTrips = this.completedTrips;
        // A null completedTrips adds 0, just as a count of 0 would, so the two differ only in
        // equals.
        int afterCompletedTrips = (afterPlatformAge + (completedTrips == null ? 0 : completedTrips.hashCode())) * 31;
        String lifetimeDistanceStr = this.lifetimeDistanceStr;
        int afterDistance = (afterCompletedTrips + (lifetimeDistanceStr == null ? 0 : lifetimeDistanceStr.hashCode())) * 31;
        String lifetimeDurationStr = this.lifetimeDurationStr;
        // The vehicle hash is added last, without a multiplier after it, which keeps the field
        // order id through vehicle.
        return ((afterDistance + (lifetimeDurationStr != null ? lifetimeDurationStr.hashCode() : 0)) * 31) + this.vehicle.hashCode();
    }

    public String toString() {
        int id = this.id;
        String number = this.number;
        String name = this.name;
        String profilePic = this.profilePic;
        String rating = this.rating;
        String platformAge = this.platformAge;
        Integer completedTrips = this.completedTrips;
        String lifetimeDistanceStr = this.lifetimeDistanceStr;
        String lifetimeDurationStr = this.lifetimeDurationStr;
        RentalVehicleDetails vehicle = this.vehicle;
        // The lifetime fields are labelled lifeTimeDistance and lifeTimeDuration here, not by
        // their field names.
        return "RentalRiderDetails(id=" + id + ", number=" + number + ", name=" + name + ", profilePic=" + profilePic + ", rating=" + rating + ", platformAge=" + platformAge + ", completedTrips=" + completedTrips + ", lifeTimeDistance=" + lifetimeDistanceStr + ", lifeTimeDuration=" + lifetimeDurationStr + ", vehicle=" + vehicle + ")";
    }
}
