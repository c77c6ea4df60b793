/*
 * Packs a city id, a country id, a list of per-service fare entries and an unapplied-promo flag
 * into one request. Gson maps the fields to JSON by their serialized names, and the request is
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in lockstep: two ints, a count, each nested RidesFareForPromosRequest written by its
 * own writeToParcel, then the flag as an int. Nested entries are read back through
 * RidesFareForPromosRequest.CREATOR, so any change to that class's parcel layout shifts every
 * field read after the list.
 */
package com.ixdenix.user.domain.model.rides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * withUnappliedPromo defaults to true when a caller leaves it out; the parcel path always passes
 * the value it read.
 */
class RidesAvailablePromosRequest(
    @SerializedName("city_id")
    private var cityId: Int,
    @SerializedName("country_id")
    private var countryId: Int,
    @SerializedName("services")
    private var services: ArrayList<RidesFareForPromosRequest>,
    @SerializedName("with_unapplied_promo") private var withUnappliedPromo: Boolean = true
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        @Suppress("NAME_SHADOWING") var other = other
        if (this === other) return true
        if (other !is RidesAvailablePromosRequest) return false
        if (cityId != other.cityId) return false
        if (countryId != other.countryId) return false
        if (services != other.services) return false
        if (withUnappliedPromo != other.withUnappliedPromo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cityId
        result = 31 * result + countryId
        result = 31 * result + services.hashCode()
        result = 31 * result + (if (withUnappliedPromo) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RidesAvailablePromosRequest(cityId=$cityId, countryId=$countryId, services=$services, withUnappliedPromo=$withUnappliedPromo)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cityId)
        dest.writeInt(countryId)

        // The count goes first so createFromParcel knows how many nested records to read; an empty
        // list writes 0 and no entries.
        dest.writeInt(services.size)
        for (s in services)
            s.writeToParcel(dest, flags)

        dest.writeInt((if (withUnappliedPromo) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RidesAvailablePromosRequest> {
            override fun createFromParcel(source: Parcel): RidesAvailablePromosRequest {
                var cityId = source.readInt()
                var countryId = source.readInt()
                val rqSize = source.readInt()
                val service: ArrayList<RidesFareForPromosRequest> =
                    ArrayList<RidesFareForPromosRequest>(rqSize)
                for (i in 0 until rqSize)
                    service.add(RidesFareForPromosRequest.CREATOR.createFromParcel(source))

                // Any nonzero int reads as true, matching the 1 or 0 written by writeToParcel.
                var withUnappliedPromo = source.readInt() != 0
                return RidesAvailablePromosRequest(cityId, countryId, service, withUnappliedPromo)
            }

            override fun newArray(size: Int): Array<RidesAvailablePromosRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
