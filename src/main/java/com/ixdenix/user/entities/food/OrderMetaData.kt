/*
 * Wraps an optional list of FoodOrderEvent objects and moves it through an Android Parcel, handing
 * each element to FoodOrderEvent's own writeToParcel and CREATOR. The stream starts with a
 * presence flag: a null list is written as just 0, otherwise as 1, then the size, then each event
 * in list order.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderMetaData(

    @SerializedName("events")
    val events: ArrayList<FoodOrderEvent>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMetaData> =
            object : Parcelable.Creator<OrderMetaData> {
                override fun createFromParcel(source: Parcel): OrderMetaData {
                    // A 0 flag returns null events, so an empty list and a null list stay
                    // distinct: an empty list writes 1 and then a size of 0.
                    if (source.readInt() == 0) {
                        return OrderMetaData(null)
                    }

                    val size = source.readInt()
                    val events = ArrayList<FoodOrderEvent>(size)
                    for (index in 0 until size) {
                        events.add(FoodOrderEvent.CREATOR.createFromParcel(source))
                    }

                    return OrderMetaData(events)
                }

                override fun newArray(size: Int): Array<OrderMetaData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        events?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { event ->
                event.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }
}
