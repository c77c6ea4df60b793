/*
 * Holds an order's current state name with its id and transition id, mapped from JSON. It is
 * copied through an Android Parcel as one string followed by two ints.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourierStateEntity(

        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("transition_id")
        val transitionId: Int

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is name, id, transitionId. QuasaLiaEntity embeds this block inline right
     * after the order block.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeInt(transitionId)
    }

    class CourierStateEntityCreator : Parcelable.Creator<CourierStateEntity> {
        override fun createFromParcel(parcel: Parcel): CourierStateEntity {
            // Reads name, id and transitionId in the same order the write uses. A null name throws
            // because of the non-null assertion.
            return CourierStateEntity(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CourierStateEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourierStateEntity> = CourierStateEntityCreator()
    }
}
