/*
 * Holds the descriptive fields of one rental vehicle. Gson fills it from the JSON keys named in
 * the annotations, and it travels between Android components as a Parcelable. writeToParcel writes
 * the seven strings and then the image list, and CREATOR reads them back in the same order into
 * the constructor, so the two must change together. equals, hashCode and toString all cover all
 * eight fields, which gives the class value-style equality.
 */
package com.ixdenix.user.entities.ridesentities.rental;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RentalVehicleDetails implements Parcelable {
    /**
     * Gson matches JSON keys by the annotation values and not by the Java field names, so changing
     * a quoted key changes which server field is read.
     */
    @SerializedName("brand")
    private final String brand;
    @SerializedName("reg_number")
    private final String regNumber;
    /**
     * The JSON key "car_models" feeds this field, the constructor parameter carModel and the label
     * "carModel=" in toString.
     */
    @SerializedName("car_models")
    private final String carModels;
    @SerializedName("year")
    private final String year;
    @SerializedName("color")
    private final String color;
    @SerializedName("icon")
    private final String icon;
    /**
     * Of all the fields, only this one is checked for null by the constructor, and hashCode calls
     * seats.hashCode() without its own null check.
     */
    @SerializedName("seats")
    private final String seats;
    @SerializedName("images")
    private final ArrayList<String> images;

    /**
     * Android looks up the static field named CREATOR when it unparcels this type, so the field
     * name must stay as it is.
     */
    public static final Creator<RentalVehicleDetails> CREATOR = new RentalVehicleDetailsCreator();

    public static final class RentalVehicleDetailsCreator implements Creator<RentalVehicleDetails> {
        @Override
        public final RentalVehicleDetails createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates these arguments left to right, so the reads match writeToParcel's
            // order: brand, regNumber, carModels, year, color, icon, seats, then images.
            return new RentalVehicleDetails(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
                    , parcel.readString(), parcel.createStringArrayList());
        }

        @Override
        public final RentalVehicleDetails[] newArray(int size) {
            return new RentalVehicleDetails[size];
        }
    }

    public RentalVehicleDetails(String brand, String regNumber, String carModel, String year, String color, String icon, String seats, ArrayList<String> images) {
        // The call throws if seats is null. Every other argument may be null.
        Intrinsics.checkNotNullParameter(seats, "seats");
        this.brand = brand;
        this.regNumber = regNumber;
        this.carModels = carModel;
        this.year = year;
        this.color = color;
        this.icon = icon;
        this.seats = seats;
        // The list reference is stored as given and is not copied, and getImages returns that same
        // list.
        this.images = images;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getCarModels() {
        return carModels;
    }

    public final String getColor() {
        return color;
    }

    public final String getIcon() {
        return icon;
    }

    public final ArrayList<String> getImages() {
        return images;
    }

    public final String getRegNumber() {
        return regNumber;
    }

    public final String getSeats() {
        return seats;
    }

    public final String getYear() {
        return year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Each field is compared with a null-safe check, so two instances whose brand is null on
        // both sides still match on that field.
        if (this == other) {
            return true;
        }
        if (!(other instanceof RentalVehicleDetails)) {
            return false;
        }
        RentalVehicleDetails rentalVehicleDetails = (RentalVehicleDetails) other;
        if (!Intrinsics.areEqual(this.brand, rentalVehicleDetails.brand)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regNumber, rentalVehicleDetails.regNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carModels, rentalVehicleDetails.carModels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, rentalVehicleDetails.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color, rentalVehicleDetails.color)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, rentalVehicleDetails.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.seats, rentalVehicleDetails.seats)) {
            return false;
        }
        // ArrayList equality compares the elements in order, so the same images in another order
        // are not equal.
        if (!Intrinsics.areEqual(this.images, rentalVehicleDetails.images)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String brand = this.brand;
        int i = 0;
        // A null field contributes 0, and each running total is multiplied by 31 before the next
        // field is added. If every nullable field is null and seats is "4" (hash 52), the result
        // is 52 × 31 = 1612.
        int afterBrand = (brand != null ? brand.hashCode() : 0) * 31;
        String regNumber = this.regNumber;
        int afterRegNumber = (afterBrand + (regNumber != null ? regNumber.hashCode() : 0)) * 31;
        String carModels = this.carModels;
        int afterCarModels = (afterRegNumber + (carModels != null ? carModels.hashCode() : 0)) * 31;
        String year = this.year;
        int afterYear = (afterCarModels + (year != null ? year.hashCode() : 0)) * 31;
        String color = this.color;
        int afterColor = (afterYear + (color != null ? color.hashCode() : 0)) * 31;
        String icon = this.icon;
        int afterIcon = (afterColor + (icon != null ? icon.hashCode() : 0)) * 31;
        int afterSeats = (afterIcon + this.seats.hashCode()) * 31;
        ArrayList<String> images = this.images;
        if (images != null) {
            i = images.hashCode();
        }
        return afterSeats + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RentalVehicleDetails(brand=");
        builder.append(this.brand);
        builder.append(", regNumber=");
        builder.append(this.regNumber);
        builder.append(", carModel=");
        builder.append(this.carModels);
        builder.append(", year=");
        builder.append(this.year);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", seats=");
        builder.append(this.seats);
        builder.append(", images=");
        builder.append(this.images);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(brand);
        parcel.writeString(regNumber);
        parcel.writeString(carModels);
        parcel.writeString(year);
        parcel.writeString(color);
        parcel.writeString(icon);
        parcel.writeString(seats);
        parcel.writeStringList(images);
    }
}
