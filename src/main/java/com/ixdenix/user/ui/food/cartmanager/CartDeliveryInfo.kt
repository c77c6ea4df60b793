/*
 * Carries a food cart's delivery point, address texts and payment method between Android
 * components as a Parcel. writeToParcel writes the eight fields in constructor order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package com.ixdenix.user.ui.food.cartmanager

import android.os.Parcel
import android.os.Parcelable

/**
 * Where and how the food cart is delivered and paid; addressType -1 means no saved address.
 */
data class CartDeliveryInfo(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var address: String = "",
    var additionalInfo: String = "",
    var addressTitle: String = "",
    var addressType: Int = -1,
    var paymentMethod: String = "",
    var placeId: Long? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeString(address)
        out.writeString(additionalInfo)
        out.writeString(addressTitle)
        out.writeInt(addressType)
        out.writeString(paymentMethod)
        // writeValue tags the value with its type, so a null placeId is written as null and
        // readValue gives null back instead of a number.
        out.writeValue(placeId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartDeliveryInfo> {
            // A string that reads back as null becomes an empty string.
            override fun createFromParcel(parcel: Parcel): CartDeliveryInfo = CartDeliveryInfo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readValue(Long::class.java.classLoader) as Long?,
            )

            override fun newArray(size: Int): Array<CartDeliveryInfo?> = arrayOfNulls(size)
        }
    }
}
