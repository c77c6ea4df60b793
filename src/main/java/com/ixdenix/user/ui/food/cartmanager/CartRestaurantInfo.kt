/*
 * Holds a restaurant's identity, location, charges, price limits and flags for the cart, and lets
 * it travel between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order. The nested creator, reached through the CREATOR field, reads them back in that same
 * order to build a new instance.
 */
package com.ixdenix.user.ui.food.cartmanager

import android.os.Parcel
import android.os.Parcelable

data class CartRestaurantInfo(
    var id: String = "",
    var name: String = "",
    var address: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var serviceCharge: Double = 0.0,
    var vat: Double = 0.0,
    var maxPriceLimit: Double = 0.0,
    var minPriceLimit: Double = 0.0,
    var isRadiusPromotionEnabled: Boolean = false,
    var isMovApplied: Boolean = false,
    private var _logo: String = "",
) : Parcelable {
    // A null logo is stored as an empty string
    var logo: String?
        get() = _logo
        set(value) {
            _logo = value ?: ""
        }

    // The restaurant's extra charge and fee, as the restaurant screen copies them.
    var additionalCharge: Double = 0.0
    var additionalFee: Double = 0.0

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order used in createFromParcel.
     * Booleans are written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(address)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeDouble(serviceCharge)
        out.writeDouble(vat)
        out.writeDouble(maxPriceLimit)
        out.writeDouble(minPriceLimit)
        out.writeInt(if (isRadiusPromotionEnabled) 1 else 0)
        out.writeInt(if (isMovApplied) 1 else 0)
        // This goes through the getter, so the value written is never null and the reader's !!
        // holds.
        out.writeString(logo)
        out.writeDouble(additionalCharge)
        out.writeDouble(additionalFee)
    }

    class CartRestaurantInfoCreator : Parcelable.Creator<CartRestaurantInfo> {
        override fun createFromParcel(`in`: Parcel): CartRestaurantInfo {
            return CartRestaurantInfo(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString()!!
            ).apply {
                // These are read after the constructor call because they are set on the built
                // object. They must stay last, matching the writer.
                additionalCharge = `in`.readDouble()
                additionalFee = `in`.readDouble()
            }
        }

        override fun newArray(size: Int): Array<CartRestaurantInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is exposed as a static field so the Android framework can find the creator when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CartRestaurantInfo> = CartRestaurantInfoCreator()
    }
}
