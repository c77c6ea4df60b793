/*
 * Represents one add-on attached to an ordered food item, with id, item name, price and final
 * price, decoded by Gson and parcelled for Android. OrderedFoodBaseEntity writes and reads lists
 * of these by calling writeToParcel and CREATOR directly, so the four-field order here is also
 * part of that parent's parcel layout.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderedAddonsEntity(

    @SerializedName("id")
    val id: String,

    @SerializedName("item_name")
    val itemName: String,

    @SerializedName("price")
    val price: Double,

    @SerializedName("final_price")
    val finalPrice: Double
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderedAddonsEntity> =
            object : Parcelable.Creator<OrderedAddonsEntity> {
                override fun createFromParcel(source: Parcel): OrderedAddonsEntity {
                    // The !! on id and itemName throws if a null string was parcelled.
                    return OrderedAddonsEntity(
                        id = source.readString()!!,
                        itemName = source.readString()!!,
                        price = source.readDouble(),
                        finalPrice = source.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<OrderedAddonsEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(itemName)
        dest.writeDouble(price)
        dest.writeDouble(finalPrice)
    }
}
