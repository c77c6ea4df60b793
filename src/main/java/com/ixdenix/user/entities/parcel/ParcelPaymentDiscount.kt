/*
 * Describes a fare discount on a parcel payment, decoded by Gson and passed between components as
 * a Parcelable. The JSON flag for the default promotional message may be absent, so it is stored
 * as a private nullable Boolean and read through isDefaultPromotionalMessage, which treats null as
 * false. In a parcel that Boolean takes two ints, a presence flag and then 1 or 0. equals and
 * hashCode use the raw nullable value, so an instance holding null differs from one holding false
 * even though the getter returns false for both.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ParcelPaymentDiscount(
        @SerializedName("type") val paymentType: String,
        @SerializedName("message") val message: String?,
        @SerializedName("promotional_message") val promotionalMessage: String?,
        @SerializedName("undiscounted_fare") val unDiscountedFare: Double,
        @SerializedName("discounted_fare") val discountedFare: Double,
        @SerializedName("is_default_promotional_msg") private val _isDefaultPromotionalMessage: Boolean?
) : Parcelable {

    /**
     * Maps a missing JSON value to false, so callers never deal with null.
     */
    val isDefaultPromotionalMessage: Boolean
        get() = _isDefaultPromotionalMessage?: false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelPaymentDiscount> = ParcelPaymentDiscountCreator()
    }

    class ParcelPaymentDiscountCreator : Parcelable.Creator<ParcelPaymentDiscount> {
        override fun createFromParcel(parcel: Parcel): ParcelPaymentDiscount {
            // The last argument reads the Boolean encoding: null was written as [0], true as [1,
            // 1] and false as [1, 0]. The strings and both fares are read in the order
            // writeToParcel writes them.
            return ParcelPaymentDiscount(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParcelPaymentDiscount?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares _isDefaultPromotionalMessage, not the getter, so null and false count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelPaymentDiscount) return false

        if (paymentType != other.paymentType) return false
        if (message != other.message) return false
        if (promotionalMessage != other.promotionalMessage) return false
        if (unDiscountedFare != other.unDiscountedFare) return false
        if (discountedFare != other.discountedFare) return false
        if (_isDefaultPromotionalMessage != other._isDefaultPromotionalMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentType.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (promotionalMessage?.hashCode() ?: 0)
        result = 31 * result + unDiscountedFare.hashCode()
        result = 31 * result + discountedFare.hashCode()
        result = 31 * result + (_isDefaultPromotionalMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParcelPaymentDiscount(paymentType=$paymentType, message=$message, promotionalMessage=$promotionalMessage, unDiscountedFare=$unDiscountedFare, discountedFare=$discountedFare, _isDefaultPromotionalMessage=$_isDefaultPromotionalMessage)"
    }

    /**
     * Field order here must match the constructor arguments in createFromParcel one to one.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentType)
        out.writeString(message)
        out.writeString(promotionalMessage)
        out.writeDouble(unDiscountedFare)
        out.writeDouble(discountedFare)
        // Writing only the 0 flag for null lets the reader skip the second int.
        if (_isDefaultPromotionalMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (_isDefaultPromotionalMessage) 1 else 0)
        }
    }
}
