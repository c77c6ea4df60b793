/*
 * Holds a courier agent's id, name, image and optional rating, mapped from JSON keys through Gson
 * annotations, and copies them to and from an Android Parcel. writeToParcel and the nested creator
 * must handle the same fields in the same order.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourierAgentInfo(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("rating")
    val rating: Int?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
        // The nullable rating is preceded by a presence flag: a null rating writes only 0, while a
        // rating of 4 writes 1 then 4.
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }
    }

    class CourierAgentInfoCreator : Parcelable.Creator<CourierAgentInfo> {
        override fun createFromParcel(parcel: Parcel): CourierAgentInfo {
            return CourierAgentInfo(parcel.readInt(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<CourierAgentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourierAgentInfo> = CourierAgentInfoCreator()
    }
}
