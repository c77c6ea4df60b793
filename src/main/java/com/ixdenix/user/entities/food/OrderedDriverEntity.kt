/*
 * Describes the driver assigned to an order, decoded from JSON by Gson and parcelled for Android
 * in the field order id, name, number, profilePic, vaccinationStatusIcon. getProfilePicUrl builds
 * a full image address by joining the private IMAGE_BASE_URL prefix with profilePic.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderedDriverEntity(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("number")
    val number: String,

    @SerializedName("profile_pic")
    val profilePic: String,

    @SerializedName("vaccination_status_icon")
    val vaccinationStatusIcon: String?
) : Parcelable {

    companion object {

        private const val IMAGE_BASE_URL = "https://cdn.example"

        @JvmField
        val CREATOR: Parcelable.Creator<OrderedDriverEntity> =
            object : Parcelable.Creator<OrderedDriverEntity> {
                override fun createFromParcel(source: Parcel): OrderedDriverEntity {
                    // Only vaccinationStatusIcon may read back null; the other three strings throw
                    // on null through !!.
                    return OrderedDriverEntity(
                        id = source.readInt(),
                        name = source.readString()!!,
                        number = source.readString()!!,
                        profilePic = source.readString()!!,
                        vaccinationStatusIcon = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<OrderedDriverEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(profilePic)
        dest.writeString(vaccinationStatusIcon)
    }

    /**
     * This is plain concatenation with no separator added, so any slash between the prefix and the
     * path has to come from profilePic.
     */
    fun getProfilePicUrl(): String {
        return "$IMAGE_BASE_URL$profilePic"
    }
}
