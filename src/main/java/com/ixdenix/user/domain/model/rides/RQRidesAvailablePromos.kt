/*
 * Holds city and country ids plus an optional fare for each of the bike, car and carlite services,
 * read from JSON and made Parcelable. Each nullable fare is written behind an int marker: 1
 * followed by the fare's own fields, or 0 alone. createFromParcel reads the same sequence back in
 * the same order.
 */
package com.ixdenix.user.domain.model.rides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RQRidesAvailablePromos constructor(

    @SerializedName("city_id")
    var cityId: Int,

    @SerializedName("country_id")
    var countryId: Int,

    @SerializedName("bike")
    var bike: RQFare?,

    @SerializedName("car")
    var car: RQFare?,

    @SerializedName("carlite")
    var carLite: RQFare?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cityId)
        parcel.writeInt(countryId)
        if (bike != null) {
            parcel.writeInt(1)
            // The nested fare is written inline after its marker, so the reader must call
            // RQFare.CREATOR directly at the same point.
            bike?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (car != null) {
            parcel.writeInt(1)
            car?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (carLite != null) {
            parcel.writeInt(1)
            carLite?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RQRidesAvailablePromos> {
        override fun createFromParcel(parcel: Parcel): RQRidesAvailablePromos {
            // Kotlin evaluates arguments left to right, which keeps the reads in write order:
            // city, country, then marker and fare for bike, car and carlite. For example, a null
            // car reads as marker 0 and consumes no fare fields.
            return RQRidesAvailablePromos(
                parcel.readInt(), parcel.readInt(),
                if (parcel.readInt() != 0) parcel.let { RQFare.CREATOR.createFromParcel(it) } else null,
                if (parcel.readInt() != 0) parcel.let { RQFare.CREATOR.createFromParcel(it) } else null,
                if (parcel.readInt() != 0) parcel.let { RQFare.CREATOR.createFromParcel(it) } else null)
        }

        override fun newArray(size: Int): Array<RQRidesAvailablePromos?> {
            return arrayOfNulls(size)
        }
    }

}
