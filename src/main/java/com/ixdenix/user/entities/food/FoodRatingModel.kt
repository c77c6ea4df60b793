/*
 * Carries an order's average rating text and its colour, both optional, as Gson reads them from
 * JSON. The object can be passed through a Parcel or through Java serialization; writeToParcel
 * writes text then colour, and CREATOR reads them back in that order, keeping nulls as nulls.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodRatingModel(
    @SerializedName("average_rating_str")
    val averageRatingText: String?,

    @SerializedName("average_rating_color")
    val averageRatingColor: String?
) : Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(averageRatingText)
        parcel.writeString(averageRatingColor)
    }

    class RatingModelCreator : Parcelable.Creator<FoodRatingModel> {
        override fun createFromParcel(parcel: Parcel): FoodRatingModel {
            return FoodRatingModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FoodRatingModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodRatingModel> = RatingModelCreator()
    }
}
