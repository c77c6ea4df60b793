/*
 * Carries a restaurant's address, identity, location, tax, charge and promotion fields from
 * Gson-decoded JSON, and flattens them into an Android Parcel. The nullable doubles serviceCharge
 * and minOrderValue travel as an int presence flag followed by the value only when present, and
 * the boolean travels as an int. writeToParcel and CREATOR.createFromParcel must agree on every
 * field's position and encoding, or every later field is read from the wrong bytes.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderListRestaurantEntity(

    @SerializedName("address")
    val address: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("logo")
    val logo: String?,

    @SerializedName("name")
    val name: String,

    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("vat")
    val vat: Double,

    @SerializedName("service_charge")
    val serviceCharge: Double?,

    @SerializedName("min_order_value")
    val minOrderValue: Double?,

    @SerializedName("radius_promotion")
    val isRadiusPromotionEnable: Boolean,

    // key guessed
    @SerializedName("slug")
    val slug: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListRestaurantEntity> =
            object : Parcelable.Creator<OrderListRestaurantEntity> {
                override fun createFromParcel(source: Parcel): OrderListRestaurantEntity {
                    // A flag of 0 means null and no double follows; e.g. a null serviceCharge
                    // writes only 0, so the next readInt is already minOrderValue's flag. logo may
                    // come back null, while address, id, name and slug throw on null through !!.
                    return OrderListRestaurantEntity(
                        address = source.readString()!!,
                        id = source.readString()!!,
                        logo = source.readString(),
                        name = source.readString()!!,
                        latitude = source.readDouble(),
                        longitude = source.readDouble(),
                        vat = source.readDouble(),
                        serviceCharge = if (source.readInt() == 0) null else source.readDouble(),
                        minOrderValue = if (source.readInt() == 0) null else source.readDouble(),
                        isRadiusPromotionEnable = source.readInt() != 0,
                        slug = source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<OrderListRestaurantEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(id)
        dest.writeString(logo)
        dest.writeString(name)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(vat)
        // Writes 1 and then the value, or only 0 when null, so createFromParcel skips its
        // readDouble on a 0 flag.
        serviceCharge?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        minOrderValue?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: run {
            dest.writeInt(0)
        }
        // Any nonzero int reads back as true.
        dest.writeInt(if (isRadiusPromotionEnable) 1 else 0)
        dest.writeString(slug)
    }
}
