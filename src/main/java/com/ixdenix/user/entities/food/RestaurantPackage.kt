/*
 * Holds a restaurant package of icon, name and localised translation, which Gson fills and which
 * is copied through an Android Parcel. The translation is nested inline: its own writeToParcel
 * appends after the two strings, and its CREATOR reads them back from that same position.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.entities.LocalisedText
import com.google.gson.annotations.SerializedName

data class RestaurantPackage(
    @SerializedName("icon")
    val icon: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("translation")
    val translation: LocalisedText
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(name)
        // Written inline rather than with writeParcelable, so no class name goes into the parcel,
        // and the reader must call LocalisedText's creator directly.
        translation.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestaurantPackage> = object : Parcelable.Creator<RestaurantPackage> {
            override fun createFromParcel(source: Parcel): RestaurantPackage {
                return RestaurantPackage(
                    source.readString()!!,
                    source.readString()!!,
                    LocalisedText.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<RestaurantPackage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
