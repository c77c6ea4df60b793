/*
 * Holds one ordered food item's id, name, price and final price, decoded from JSON by Gson and
 * passed between Android components as a Parcelable. The CREATOR must read fields in the same
 * order writeToParcel writes them, because a Parcel carries values by position, not by name.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderFoodItemEntity(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("price")
    val price: Double,

    @SerializedName("final_price")
    val finalPrice: Double
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderFoodItemEntity> =
            object : Parcelable.Creator<OrderFoodItemEntity> {
                override fun createFromParcel(source: Parcel): OrderFoodItemEntity {
                    // Reads id, name, price and finalPrice in write order; the !! on either string
                    // throws if a null was written.
                    return OrderFoodItemEntity(
                        id = source.readString()!!,
                        name = source.readString()!!,
                        price = source.readDouble(),
                        finalPrice = source.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<OrderFoodItemEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(price)
        dest.writeDouble(finalPrice)
    }
}
