/*
 * Holds a restaurant discount tag that Gson reads from the title and description keys, and copies
 * it to and from an Android Parcel; CREATOR must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RestaurantDiscountTag(
    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestaurantDiscountTag> = object : Parcelable.Creator<RestaurantDiscountTag> {
            override fun createFromParcel(source: Parcel): RestaurantDiscountTag {
                // Reads title then description as they were written; a null title read back throws
                // at the !!, while a null description stays null.
                return RestaurantDiscountTag(
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<RestaurantDiscountTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
