/*
 * Holds a parcel cost estimate that Gson fills from the JSON keys named in @SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel writes fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order. Nested
 * ParcelPaymentDiscount and Disclaimer values are handed to their own writeToParcel and CREATOR.
 * The currencySymbol getter returns the stored symbol, or otherwise looks up the app settings each
 * time it is read.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util2.getIxdenixAppSettings

data class ParcelCostEstimation(
    @SerializedName("distance") val distance: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("charge") val charge: String,
    @SerializedName("discount") val discount: String?,
    @SerializedName("charge_after_discount") val chargeAfterDiscount: String,
    @SerializedName("is_promo_applied") val isPromoApplied: Int,
    @SerializedName("polyline") val polyline: String?,
    @SerializedName("payment_type_discount") val paymentTypeDiscounts: List<ParcelPaymentDiscount>?,
    @SerializedName("disclaimer") val disclaimer: Disclaimer?,
    @SerializedName("currency_symbol") private val _currencySymbol: String?
) : Parcelable {

    // Falls back to the app-wide currency symbol when none is given.
    val currencySymbol: String get() = if (_currencySymbol.isNullOrEmpty()) getIxdenixAppSettings().currencySymbol else _currencySymbol

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(distance)
        out.writeString(duration)
        out.writeString(charge)
        out.writeString(discount)
        out.writeString(chargeAfterDiscount)
        out.writeInt(isPromoApplied)
        out.writeString(polyline)
        // The list is written as a flag, then the count, then each discount in list order. An
        // empty list writes flag 1 and count 0, and it comes back as an empty list rather than
        // null.
        if (paymentTypeDiscounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentTypeDiscounts.size)
            paymentTypeDiscounts.forEach { it.writeToParcel(out, flags) }
        }
        if (disclaimer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            disclaimer.writeToParcel(out, flags)
        }
        // The raw symbol is stored, so a missing one is still resolved from app settings after
        // unparceling.
        out.writeString(_currencySymbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelCostEstimation> {
        override fun createFromParcel(parcel: Parcel): ParcelCostEstimation {
            // The !! reads expect non-null strings for distance, duration, charge and
            // chargeAfterDiscount. A null read there throws NullPointerException.
            return ParcelCostEstimation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // For example, flag 1 followed by count 2 reads two ParcelPaymentDiscount
                    // records back to back from the current parcel position, before the Disclaimer
                    // flag.
                    val count = parcel.readInt()
                    val paymentDiscounts = ArrayList<ParcelPaymentDiscount>(count)
                    for (index in 0 until count) {
                        paymentDiscounts.add(ParcelPaymentDiscount.CREATOR.createFromParcel(parcel))
                    }
                    paymentDiscounts
                },
                if (parcel.readInt() == 0) null else Disclaimer.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelCostEstimation?> {
            return arrayOfNulls(size)
        }
    }

}
