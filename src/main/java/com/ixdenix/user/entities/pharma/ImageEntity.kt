package com.ixdenix.user.entities.pharma

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An uploaded image (a prescription, or a photo sent with a food order). isSelected is kept on
 * the device only.
 */
class ImageEntity(
    @SerializedName("image") val image: String?,
    @SerializedName("image_thumb") private val imageThumb: String?
) : Parcelable {

    var isSelected = false

    // Falls back to the full image when the server sent no thumbnail.
    fun getImageThumb(): String? = if (imageThumb.isNullOrEmpty()) image else imageThumb

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(imageThumb)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageEntity> {
            override fun createFromParcel(parcel: Parcel): ImageEntity =
                ImageEntity(parcel.readString(), parcel.readString()).apply { isSelected = parcel.readInt() != 0 }

            override fun newArray(size: Int): Array<ImageEntity?> = arrayOfNulls(size)
        }
    }
}
