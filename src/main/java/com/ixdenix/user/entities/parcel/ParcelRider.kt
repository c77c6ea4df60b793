/*
 * Describes the rider assigned to a parcel order, decoded by Gson and parcelled as a Parcelable.
 * It holds ten strings: id, name, number and rating are declared non-null, and the picture, trip
 * count, type and vehicle details are nullable. Rating and lifetime trip count stay as strings and
 * are not parsed here. ParcelHistoryEntity writes a rider inline after a presence flag of 1, so
 * the ten strings here must keep one fixed order on both sides.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ParcelRider(@SerializedName("id") val id: String,
                  @SerializedName("name") val name: String,
                  @SerializedName("number") val number: String,
                  @SerializedName("rating") val rating: String,
                  @SerializedName("profile_picture") val profilePicture: String?,
                  @SerializedName("lifetime_trip_count") val tripCount: String?,
                  @SerializedName("type") val type: String?,
                  @SerializedName("registration_number") val registrationNumber: String?,
                  @SerializedName("vehicle_company") val vehicleCompany: String?,
                  @SerializedName("vehicle_model") val vehicleModel: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelRider> = ParcelRiderCreator()
    }

    class ParcelRiderCreator : Parcelable.Creator<ParcelRider> {
        override fun createFromParcel(parcel: Parcel): ParcelRider {
            // Reads the ten strings in constructor order, matching writeToParcel. No flags are
            // needed because readString restores a null that writeString stored.
            return ParcelRider(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelRider?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when all ten strings match, with null nullable fields equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelRider) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (number != other.number) return false
        if (rating != other.rating) return false
        if (profilePicture != other.profilePicture) return false
        if (tripCount != other.tripCount) return false
        if (type != other.type) return false
        if (registrationNumber != other.registrationNumber) return false
        if (vehicleCompany != other.vehicleCompany) return false
        if (vehicleModel != other.vehicleModel) return false

        return true
    }

    override fun hashCode(): Int {
        // 31-multiplier fold over the same ten fields equals checks, with nulls contributing 0.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + (tripCount?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (registrationNumber?.hashCode() ?: 0)
        result = 31 * result + (vehicleCompany?.hashCode() ?: 0)
        result = 31 * result + (vehicleModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists all ten fields in declaration order.
        return "ParcelRider(id=$id, name=$name, number=$number, rating=$rating, profilePicture=$profilePicture, tripCount=$tripCount, type=$type, registrationNumber=$registrationNumber, vehicleCompany=$vehicleCompany, vehicleModel=$vehicleModel)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the ten strings in constructor order. Inserting a field here without the same
        // change in createFromParcel shifts every later string and also whatever
        // ParcelHistoryEntity reads after the rider.
        out.writeString(id)
        out.writeString(name)
        out.writeString(number)
        out.writeString(rating)
        out.writeString(profilePicture)
        out.writeString(tripCount)
        out.writeString(type)
        out.writeString(registrationNumber)
        out.writeString(vehicleCompany)
        out.writeString(vehicleModel)
    }

}
