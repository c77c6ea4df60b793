/*
 * Represents one stop on a ride: a coordinate pair with an optional full address, short address,
 * place id and address source. It is mapped from JSON by Gson names and sent between components as
 * a Parcelable. RidesCreateSuccessEntity writes and reads lists of these records inline in its own
 * parcel, so this layout must stay in step with this Creator. Only placeId needs a presence
 * marker; the nullable strings rely on Parcel's own null handling.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StoppageEntity(
        @SerializedName("latitude")
        val latitude: Double,

        @SerializedName("longitude")
        val longitude: Double,

        @SerializedName("address")
        val address: String?,

        @SerializedName("short_address")
        val shortAddress: String?,

        @SerializedName("place_id")
        val placeId: Long?,

        @SerializedName("address_source")
        val addressSource: String?
) : Parcelable {

    /**
     * Returns address unchanged, including null. shortAddress plays no part here.
     */
    val addressText: String?
        get() {
            return address
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all six fields. Coordinates must match exactly, and null optional fields only equal
     * other nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoppageEntity) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (address != other.address) return false
        if (shortAddress != other.shortAddress) return false
        if (placeId != other.placeId) return false
        if (addressSource != other.addressSource) return false

        return true
    }

    /**
     * Uses each coordinate's Double hashCode, and 0 for every null optional field.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (shortAddress?.hashCode() ?: 0)
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + (addressSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoppageEntity(" +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "address=$address, " +
                "shortAddress=$shortAddress, " +
                "placeId=$placeId, " +
                "addressSource=$addressSource" +
                ")"
    }

    /**
     * Writes two doubles and two strings, then placeId as marker 1 plus a long, or a single 0 when
     * null, and finally the source string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(address)
        out.writeString(shortAddress)
        if (placeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(placeId)
        }
        out.writeString(addressSource)
    }

    class Creator : Parcelable.Creator<StoppageEntity> {
        override fun createFromParcel(source: Parcel): StoppageEntity {
            val latitude = source.readDouble()
            val longitude = source.readDouble()
            val address = source.readString()
            val shortAddress = source.readString()
            // Any nonzero marker means a long follows; 0 means the id was null and nothing more is
            // read for it.
            val placeId = when (source.readInt()) {
                0 -> null
                else -> source.readLong()
            }
            val addressSource = source.readString()
            return StoppageEntity(
                    latitude,
                    longitude,
                    address,
                    shortAddress,
                    placeId,
                    addressSource
            )
        }

        override fun newArray(size: Int): Array<StoppageEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoppageEntity> = Creator()
    }

}
