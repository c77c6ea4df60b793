package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

data class OrderListRestaurantEntity(

    @c_2("address")
    val address: String,

    @c_2("id")
    val id: String,

    @c_2("logo")
    val logo: String?,

    @c_2("name")
    val name: String,

    @c_2("latitude")
    val latitude: Double,

    @c_2("longitude")
    val longitude: Double,

    @c_2("vat")
    val vat: Double,

    @c_2("service_charge")
    val serviceCharge: Double?,

    @c_2("min_order_value")
    val minOrderValue: Double?,

    @c_2("radius_promotion")
    val isRadiusPromotionEnable: Boolean,

    // key guessed
    @c_2("slug")
    val slug: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListRestaurantEntity> =
            object : Parcelable.Creator<OrderListRestaurantEntity> {
                // Reads mirror the writeToParcel order. Reordering either side silently shifts
                // every later field.
                override fun createFromParcel(source: Parcel): OrderListRestaurantEntity {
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

    /**
     * Field order here must match createFromParcel exactly. logo goes through writeString, which
     * carries null itself, but the nullable doubles need an explicit 1/0 presence flag before the
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(id)
        dest.writeString(logo)
        dest.writeString(name)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(vat)
        // Flag 1 is followed by the double. Flag 0 stands alone, so the reader must not consume a
        // double after it.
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
        // The Boolean is stored as an Int, 1 for true and 0 for false. The reader treats any
        // non-zero value as true.
        dest.writeInt(if (isRadiusPromotionEnable) 1 else 0)
        dest.writeString(slug)
    }
}
