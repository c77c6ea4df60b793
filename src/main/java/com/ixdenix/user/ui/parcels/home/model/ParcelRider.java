/*
 * Describes the rider assigned to a parcel (identity, contact, rating and vehicle) as an immutable
 * Parcelable value with @JsonField keys. All ten fields are strings, so rating and trip count are
 * kept as text. The constructor checks four fields, id, name, number and rating, for null; the
 * other six are optional, and hashCode guards only those six. writeToParcel and
 * ParcelRiderCreator.createFromParcel handle the ten strings in declaration order, and the two
 * must stay in step.
 */
package com.ixdenix.user.ui.parcels.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import runtime.Checks;

import json.JsonField;

public final class ParcelRider implements Parcelable {
    /**
     * This static CREATOR is what Android's Parcel machinery looks up to rebuild a ParcelRider.
     */
    public static final Parcelable.Creator<ParcelRider> CREATOR = new ParcelRiderCreator();
    @JsonField("id")
    private final String id;
    @JsonField("name")
    private final String name;
    @JsonField("number")
    private final String number;
    @JsonField("rating")
    private final String rating;
    @JsonField("profile_picture")
    private final String profilePicture;
    @JsonField("lifetime_trip_count")
    private final String lifetimeTripCount;
    @JsonField("type")
    private final String type;
    @JsonField("registration_number")
    private final String registrationNumber;
    @JsonField("vehicle_company")
    private final String vehicleCompany;
    @JsonField("vehicle_model")
    private final String vehicleModel;

    /**
     * Parameter order matches both the field order and the parcel order; the fifth parameter fills
     * profilePicture and riderTripCount fills lifetimeTripCount.
     */
    public ParcelRider(
            String riderId,
            String riderName,
            String riderNumber,
            String riderRatings,
            String vellaNorPicture,
            String riderTripCount,
            String riderType,
            String riderRegistrationNumber,
            String riderVehicleCompany,
            String riderVehicleModel
    ) {
        // The labels passed to the checks are the JSON key names, not the parameter names.
        Checks.checkParameterNotNull(riderId, "id");
        Checks.checkParameterNotNull(riderName, "name");
        Checks.checkParameterNotNull(riderNumber, "number");
        Checks.checkParameterNotNull(riderRatings, "rating");
        this.id = riderId;
        this.name = riderName;
        this.number = riderNumber;
        this.rating = riderRatings;
        this.profilePicture = vellaNorPicture;
        this.lifetimeTripCount = riderTripCount;
        this.type = riderType;
        this.registrationNumber = riderRegistrationNumber;
        this.vehicleCompany = riderVehicleCompany;
        this.vehicleModel = riderVehicleModel;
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

    public final String getProfilePicture() {
        return this.profilePicture;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getRegistrationNumber() {
        return this.registrationNumber;
    }

    /**
     * Exposes lifetimeTripCount under a shorter name; toString also labels it tripCount.
     */
    public final String getTripCount() {
        return this.lifetimeTripCount;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVehicleCompany() {
        return this.vehicleCompany;
    }
    public final String getVehicleModel() {
        return this.vehicleModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ParcelRider)) return false;

        ParcelRider that = (ParcelRider) other;

        // All ten fields take part, so two riders with the same id but different vehicle details
        // are not equal.
        if (!Checks.areEqual(this.id, that.id)) return false;
        if (!Checks.areEqual(this.name, that.name)) return false;
        if (!Checks.areEqual(this.number, that.number)) return false;
        if (!Checks.areEqual(this.rating, that.rating)) return false;
        if (!Checks.areEqual(this.profilePicture, that.profilePicture)) return false;
        if (!Checks.areEqual(this.lifetimeTripCount, that.lifetimeTripCount)) return false;
        if (!Checks.areEqual(this.type, that.type)) return false;
        if (!Checks.areEqual(this.registrationNumber, that.registrationNumber)) return false;
        if (!Checks.areEqual(this.vehicleCompany, that.vehicleCompany)) return false;
        if (!Checks.areEqual(this.vehicleModel, that.vehicleModel)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The first four fields are dereferenced directly because the constructor checked them;
        // the six optional ones add 0 when null. Example: for a rider with only the required
        // fields set, each of the last six steps multiplies by 31 and adds 0.
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.number.hashCode();
        result = 31 * result + this.rating.hashCode();
        result = 31 * result + (this.profilePicture == null ? 0 : this.profilePicture.hashCode());
        result = 31 * result + (this.lifetimeTripCount == null ? 0 : this.lifetimeTripCount.hashCode());
        result = 31 * result + (this.type == null ? 0 : this.type.hashCode());
        result = 31 * result + (this.registrationNumber == null ? 0 : this.registrationNumber.hashCode());
        result = 31 * result + (this.vehicleCompany == null ? 0 : this.vehicleCompany.hashCode());
        result = 31 * result + (this.vehicleModel == null ? 0 : this.vehicleModel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The lifetime count appears as tripCount, matching the getter rather than the field.
        return "ParcelRider(id=" + this.id + ", name=" + this.name + ", number=" + this.number + ", rating=" + this.rating + ", profilePicture=" + this.profilePicture + ", tripCount=" + this.lifetimeTripCount + ", type=" + this.type + ", registrationNumber=" + this.registrationNumber + ", vehicleCompany=" + this.vehicleCompany + ", vehicleModel=" + this.vehicleModel + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Checks.checkParameterNotNull(out, "out");

        // Ten writeString calls in declaration order; a new field has to go at the same position
        // here and in createFromParcel.
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.number);
        out.writeString(this.rating);
        out.writeString(this.profilePicture);
        out.writeString(this.lifetimeTripCount);
        out.writeString(this.type);
        out.writeString(this.registrationNumber);
        out.writeString(this.vehicleCompany);
        out.writeString(this.vehicleModel);
    }

    public static final class ParcelRiderCreator implements android.os.Parcelable.Creator {
        @Override
        public final ParcelRider createFromParcel(Parcel parcel) {
            Checks.checkParameterNotNull(parcel, "parcel");

            // Reads mirror the write order one for one; since every slot is a string, a swapped
            // pair would silently put, for example, the vehicle model into the company field.
            String strId = parcel.readString();
            String strName = parcel.readString();
            String strNumber = parcel.readString();
            String strRating = parcel.readString();
            String strProfilePic = parcel.readString();
            String strTripCount = parcel.readString();
            String strType = parcel.readString();
            String strRegisterNumber = parcel.readString();
            String strVehicleCompany = parcel.readString();
            String strVehicleModel = parcel.readString();

            return new ParcelRider(strId, strName, strNumber, strRating, strProfilePic, strTripCount, strType, strRegisterNumber, strVehicleCompany, strVehicleModel);
        }

        @Override
        public final ParcelRider[] newArray(int size) {
            return new ParcelRider[size];
        }
    }
}
