/*
 * Holds optional driver and restaurant ratings from JSON and parcels each one as an int presence
 * flag followed by the rating only when present.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderRatingEntity(

    @SerializedName("driver")
    val driverRating: Int?,

    @SerializedName("restaurant")
    val restaurantRating: Int?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRatingEntity> =
            object : Parcelable.Creator<OrderRatingEntity> {
                override fun createFromParcel(source: Parcel): OrderRatingEntity {
                    // Each rating is read as a flag and then a value; e.g. driver null and
                    // restaurant 4 are written as 0, 1, 4, so the first readInt of 0 leaves
                    // driverRating null and the next read takes the restaurant flag.
                    return OrderRatingEntity(
                        driverRating = if (source.readInt() == 0) null else source.readInt(),
                        restaurantRating = if (source.readInt() == 0) null else source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<OrderRatingEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        driverRating?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        restaurantRating?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
