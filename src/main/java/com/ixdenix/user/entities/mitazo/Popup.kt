/*
 * Describes a popup that Gson fills from JSON: an image, an optional title and deep link, a type
 * string and how many seconds it stays on screen. It is copied through an Android Parcel. The
 * nullable trackingId is written as a presence flag followed by the value, so CREATOR must read
 * that flag before it knows whether a long follows.
 */
package com.ixdenix.user.entities.mitazo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Popup(
    @field:SerializedName("id")
    val id: Long,

    @SerializedName("tracking_id")
    val trackingId: Long?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("type")
    val type: String,

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("deep_link")
    val deepLink: String?,

    @SerializedName("screen_duration")
    val screenDurationInSeconds: Long
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Parcel has no nullable long, so an int flag marks presence: null writes 0 alone, and 42
        // writes 1 then 42.
        if (trackingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(trackingId)
        }
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(imageUrl)
        dest.writeString(deepLink)
        dest.writeLong(screenDurationInSeconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Popup> = object : Parcelable.Creator<Popup> {
            override fun createFromParcel(source: Parcel): Popup {
                return Popup(
                    source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<Popup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Lists every field by its Kotlin property name, including a null trackingId, title or
     * deepLink.
     */
    override fun toString(): String {
        return "Popup(id=$id, trackingId=$trackingId, title=$title, type=$type, imageUrl=$imageUrl, deepLink=$deepLink, screenDurationInSeconds=$screenDurationInSeconds)"
    }
}
