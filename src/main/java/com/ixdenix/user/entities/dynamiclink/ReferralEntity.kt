/*
 * Carries the promo code, promo type, service and route from JSON as nullable strings and makes
 * them Parcelable. The secondary constructor reads the four strings in the same order that
 * writeToParcel writes them, and the CREATOR delegates to it.
 */
package com.ixdenix.user.entities.dynamiclink

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralEntity(
    @SerializedName("promo")
    val promoCode: String?,
    @SerializedName("promo_type")
    val promoType: String?,
    @SerializedName("service")
    val service: String?,
    @SerializedName("route")
    val route: String?
): Parcelable {
    /**
     * readString can return null, which the nullable properties accept, so a null that writeString
     * stored comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * True only when all four fields are null or empty. A single non-empty field, such as a route
     * with no promo, makes it false.
     */
    fun isEmpty(): Boolean{
        return promoCode.isNullOrEmpty() && promoType.isNullOrEmpty() && service.isNullOrEmpty() && route.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeString(promoType)
        parcel.writeString(service)
        parcel.writeString(route)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralEntity> {
        override fun createFromParcel(parcel: Parcel): ReferralEntity {
            return ReferralEntity(parcel)
        }

        override fun newArray(size: Int): Array<ReferralEntity?> {
            return arrayOfNulls(size)
        }
    }
}
