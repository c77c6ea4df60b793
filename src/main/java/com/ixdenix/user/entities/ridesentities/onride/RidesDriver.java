/*
 * Holds a driver's details: contact number, name and profile picture, which are required, plus
 * optional text for rating, platform age, lifetime distance, lifetime duration and vaccination
 * state, an optional completed-trip count and an optional nested RidesVehicle. The parcel holds
 * eight strings in constructor order, then a flagged int, then a flagged vehicle. createFromParcel
 * reads them back in exactly that sequence, so the reader and writer must change together. Both
 * equals and hashCode cover all ten fields and allow the optional ones to be null.
 */
package com.ixdenix.user.entities.ridesentities.onride;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesDriver implements Parcelable {
    @SerializedName("name")
    private final String name;
    @SerializedName("number")
    private final String number;
    @SerializedName("platform_age")
    private final String platformAge;
    @SerializedName("profile_pic")
    private final String profilePic;
    /**
     * The JSON key "user_rating" maps to this field.
     */
    @SerializedName("user_rating")
    private final String rating;
    @SerializedName("lifetime_distance_str")
    private final String lifeTimeDistance;
    @SerializedName("lifetime_duration_str")
    private final String lifeTimeDuration;
    @SerializedName("vaccination_state")
    private final String vaccinationState;
    @SerializedName("completed_trips")
    private final Integer completedTrips;
    @SerializedName("vehicle")
    private final RidesVehicle vehicle;

    public static final Parcelable.Creator<RidesDriver> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesDriver> {
        @Override
        public final RidesDriver createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The eight strings arrive in the order number, name, profilePic, rating, platformAge,
            // lifeTimeDistance, lifeTimeDuration, vaccinationState. This is the constructor's
            // order, not the order in which the fields are declared.
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            String readString4 = parcel.readString();
            String readString5 = parcel.readString();
            String readString6 = parcel.readString();
            String readString7 = parcel.readString();
            String readString8 = parcel.readString();
            // A nonzero flag means the next int is the trip count. For example, the ints 1 then 42
            // give 42, while a 0 gives null and the next int read is the vehicle flag.
            Integer num = null;
            if (parcel.readInt() != 0) {
                num = Integer.valueOf(parcel.readInt());
            }
            // The vehicle uses the same flag scheme. After a nonzero flag, RidesVehicle.CREATOR
            // reads the vehicle's six strings.
            RidesVehicle createFromParcel = parcel.readInt() != 0 ? RidesVehicle.CREATOR.createFromParcel(parcel) : null;
            return new RidesDriver(readString, readString2, readString3, readString4, readString5, readString6, readString7, readString8, num, createFromParcel);
        }

        @Override
        public final RidesDriver[] newArray(int i) {
            return new RidesDriver[i];
        }
    }

    /**
     * Only number, name and profilePic are checked for null; every other argument may be null.
     */
    public RidesDriver(String number, String name, String profilePic, String rating, String platformAge, String lifeTimeDistance, String lifeTimeDuration, String vaccinationState, Integer completedTrips, RidesVehicle vehicle) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(profilePic, "profilePic");
        this.number = number;
        this.name = name;
        this.profilePic = profilePic;
        this.rating = rating;
        this.platformAge = platformAge;
        this.lifeTimeDistance = lifeTimeDistance;
        this.lifeTimeDuration = lifeTimeDuration;
        this.vaccinationState = vaccinationState;
        this.completedTrips = completedTrips;
        this.vehicle = vehicle;
    }

    public final Integer getCompletedTrips() {
        return this.completedTrips;
    }

    public final String getLifeTimeDistance() {
        return this.lifeTimeDistance;
    }

    public final String getLifeTimeDuration() {
        return this.lifeTimeDuration;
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

    public final String getVaccinationState() {
        return this.vaccinationState;
    }

    public final RidesVehicle getVehicle() {
        return this.vehicle;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesDriver)) {
            return false;
        }
        RidesDriver ridesDriver = (RidesDriver) obj;
        if (!Intrinsics.areEqual(this.number, ridesDriver.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, ridesDriver.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profilePic, ridesDriver.profilePic)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, ridesDriver.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platformAge, ridesDriver.platformAge)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lifeTimeDistance, ridesDriver.lifeTimeDistance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lifeTimeDuration, ridesDriver.lifeTimeDuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vaccinationState, ridesDriver.vaccinationState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.completedTrips, ridesDriver.completedTrips)) {
            return false;
        }
        return Intrinsics.areEqual(this.vehicle, ridesDriver.vehicle);
    }

    public int hashCode() {
        // The three required fields are hashed directly. Each optional field after them adds 0
        // when null before the next multiply by 31.
        int hashCode = ((((this.number.hashCode() * 31) + this.name.hashCode()) * 31) + this.profilePic.hashCode()) * 31;
        String str = this.rating;
        // i stays 0 when vehicle is null, so a missing vehicle adds nothing to the final sum.
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.platformAge;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.lifeTimeDistance;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.lifeTimeDuration;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.vaccinationState;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Integer num = this.completedTrips;
        int hashCode7 = (hashCode6 + (num == null ? 0 : num.hashCode())) * 31;
        RidesVehicle ridesVehicle = this.vehicle;
        if (ridesVehicle != null) {
            i = ridesVehicle.hashCode();
        }
        return hashCode7 + i;
    }

    public String toString() {
        return "RidesDriver(number=" + this.number + ", name=" + this.name + ", profilePic=" + this.profilePic + ", rating=" + this.rating + ", platformAge=" + this.platformAge + ", lifeTimeDistance=" + this.lifeTimeDistance + ", lifeTimeDuration=" + this.lifeTimeDuration + ", vaccinationState=" + this.vaccinationState + ", completedTrips=" + this.completedTrips + ", vehicle=" + this.vehicle + ')';
    }

    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.number);
        out.writeString(this.name);
        out.writeString(this.profilePic);
        out.writeString(this.rating);
        out.writeString(this.platformAge);
        out.writeString(this.lifeTimeDistance);
        out.writeString(this.lifeTimeDuration);
        out.writeString(this.vaccinationState);
        // nullable values are preceded by a 0/1 presence flag
        if (this.completedTrips == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The count is unboxed only in this branch, where it is known to be non-null.
            out.writeInt(this.completedTrips.intValue());
        }
        if (this.vehicle == null) {
            // The vehicle is the last item, so after a 0 flag nothing more is written.
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        this.vehicle.writeToParcel(out, i);
    }
}
