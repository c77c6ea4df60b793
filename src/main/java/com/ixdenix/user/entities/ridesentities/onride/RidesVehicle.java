/*
 * Describes a vehicle: its type, registration number, description, car models, colour and PNG
 * icon, taken from the matching JSON keys. The constructor checks none of these, so any of them
 * may be null. It is parcelled as six strings in the order type, regNumber, description,
 * carModels, color, iconPng, and the Creator reads them back in that order. RidesDriver writes it
 * inside its own parcel after a presence flag.
 */
package com.ixdenix.user.entities.ridesentities.onride;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RidesVehicle implements Parcelable {
    @SerializedName("car_models")
    private final String carModels;
    @SerializedName("color")
    private final String color;
    @SerializedName("description")
    private final String description;
    @SerializedName("icon_png")
    private final String iconPng;
    @SerializedName("reg_number")
    private final String regNumber;
    @SerializedName("type")
    private final String type;

    public static final Parcelable.Creator<RidesVehicle> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<RidesVehicle> {
        @Override
        public final RidesVehicle createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The six reads follow the constructor's parameter order, which matches writeToParcel.
            return new RidesVehicle(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final RidesVehicle[] newArray(int i) {
            return new RidesVehicle[i];
        }
    }

    /**
     * No null checks are made, which is why hashCode guards every field.
     */
    public RidesVehicle(String type, String regNumber, String description, String carModels, String color, String iconPng) {
        this.type = type;
        this.regNumber = regNumber;
        this.description = description;
        this.carModels = carModels;
        this.color = color;
        this.iconPng = iconPng;
    }

    public final String getCarModels() {
        return this.carModels;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getIconPng() {
        return this.iconPng;
    }

    public final String getRegNumber() {
        return this.regNumber;
    }

    public final String getType() {
        return this.type;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RidesVehicle)) {
            return false;
        }
        RidesVehicle ridesVehicle = (RidesVehicle) obj;
        if (!Intrinsics.areEqual(this.type, ridesVehicle.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.regNumber, ridesVehicle.regNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, ridesVehicle.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carModels, ridesVehicle.carModels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color, ridesVehicle.color)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconPng, ridesVehicle.iconPng);
    }

    public int hashCode() {
        String str = this.type;
        // i stays 0 when iconPng is null, so a missing icon adds nothing to the last term.
        int i = 0;
        // A null type contributes 0 here. A vehicle with all six fields null therefore hashes to
        // 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.regNumber;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.description;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.carModels;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.color;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.iconPng;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode5 + i;
    }

    public String toString() {
        // The labels vehicleType, carModel and icon differ from the field names type, carModels
        // and iconPng, so logged text will not show the field names.
        return "RidesVehicle(vehicleType=" + this.type + ", regNumber=" + this.regNumber + ", description=" + this.description + ", carModel=" + this.carModels + ", color=" + this.color + ", icon=" + this.iconPng + ')';
    }

    /**
     * Each string is written even when null, and the Creator relies on this fixed sequence of six.
     */
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.type);
        out.writeString(this.regNumber);
        out.writeString(this.description);
        out.writeString(this.carModels);
        out.writeString(this.color);
        out.writeString(this.iconPng);
    }
}
