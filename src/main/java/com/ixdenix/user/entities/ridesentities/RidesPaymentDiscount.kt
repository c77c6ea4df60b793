/*
 * Describes a discount tied to one payment type: display text, an optional promotional message,
 * and the fare before and after the discount as integer cents. It is read from JSON via Gson names
 * and passed around as a Parcelable. A private nullable flag is exposed through a getter that maps
 * null to false. Parcel writing and Creator reading follow the same field order, with a presence
 * marker before the flag.
 */
package com.ixdenix.user.entities.ridesentities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RidesPaymentDiscount(
        @SerializedName("payment_type")
        val paymentType: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("promotional_message")
        val promotionalMessage: String?,

        @SerializedName("undiscounted_fare")
        val unDiscountedFareInCent: Int,

        @SerializedName("discounted_fare")
        val discountedFareInCent: Int,

        @SerializedName("is_default_promotional_msg")
        private val _isDefaultPromotionalMessage: Boolean?

) : Parcelable {

    /**
     * A missing or null is_default_promotional_msg reads as false.
     */
    val isDefaultPromotionalMessage: Boolean
        get() = _isDefaultPromotionalMessage ?: false
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the raw nullable flag, so null and false count as different even though the getter
     * returns false for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesPaymentDiscount) return false
        if (paymentType != other.paymentType) return false
        if (description != other.description) return false
        if (promotionalMessage != other.promotionalMessage) return false
        if (unDiscountedFareInCent != other.unDiscountedFareInCent) return false
        if (discountedFareInCent != other.discountedFareInCent) return false
        if (_isDefaultPromotionalMessage != other._isDefaultPromotionalMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentType.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (promotionalMessage?.hashCode() ?: 0)
        result = 31 * result + unDiscountedFareInCent
        result = 31 * result + discountedFareInCent
        result = 31 * result + (_isDefaultPromotionalMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RidesPaymentDiscount(" +
                "paymentType=$paymentType, " +
                "description=$description, " +
                "promotionalMessage=$promotionalMessage, " +
                "unDiscountedFareInCent=$unDiscountedFareInCent, " +
                "discountedFareInCent=$discountedFareInCent, " +
                "_isDefaultPromotionalMessage=${_isDefaultPromotionalMessage}" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentType)
        out.writeString(description)
        // Parcel's writeString accepts null and readString returns it, so the optional message
        // needs no separate presence marker.
        out.writeString(promotionalMessage)
        out.writeInt(unDiscountedFareInCent)
        out.writeInt(discountedFareInCent)
        // The inner out.writeInt(1) runs while the argument is being evaluated, before the outer
        // call. A set flag is therefore written as marker 1 followed by its value: true writes 1,1
        // and false writes 1,0. Null writes a single 0. This matches the two-step read in Creator.
        out.writeInt(
                when (_isDefaultPromotionalMessage) {
                    null -> 0
                    else -> {
                        out.writeInt(1)
                        if (_isDefaultPromotionalMessage) 1 else 0
                    }
                }
        )
    }

    class Creator : Parcelable.Creator<RidesPaymentDiscount> {
        override fun createFromParcel(source: Parcel): RidesPaymentDiscount {

            // Kotlin evaluates named arguments in the order written, so the reads follow the
            // parcel layout. The !! on the two required strings throws if the parcel holds null
            // there.
            return RidesPaymentDiscount(
                    paymentType = source.readString()!!,
                    description = source.readString()!!,
                    promotionalMessage = source.readString(),
                    unDiscountedFareInCent = source.readInt(),
                    discountedFareInCent = source.readInt(),
                    _isDefaultPromotionalMessage = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt() != 0
                    }
            )
        }

        override fun newArray(size: Int): Array<RidesPaymentDiscount?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RidesPaymentDiscount> = Creator()
    }

}
