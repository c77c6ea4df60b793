/*
 * Holds the payment method shown for a parcel order as three non-null strings for icon, name and
 * method, decoded by Gson and parcelled as a Parcelable. ParcelHistoryEntity writes it inline,
 * last and without a presence flag. The three strings must therefore keep the same order in
 * writeToParcel and createFromParcel.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ParcelPaymentInfo(@SerializedName("payment_icon") val paymentIcon: String,
                        @SerializedName("payment_name") val paymentName: String,
                        @SerializedName("payment_method") val paymentMethod: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelPaymentInfo> = ParcelPaymentInfoCreator()
    }

    class ParcelPaymentInfoCreator : Parcelable.Creator<ParcelPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): ParcelPaymentInfo {
            // Reads the three strings in the order writeToParcel writes them.
            return ParcelPaymentInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelPaymentInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equal only when icon, name and method all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelPaymentInfo) return false

        if (paymentIcon != other.paymentIcon) return false
        if (paymentName != other.paymentName) return false
        if (paymentMethod != other.paymentMethod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentIcon.hashCode()
        result = 31 * result + paymentName.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParcelPaymentInfo(paymentIcon=$paymentIcon, paymentName=$paymentName, paymentMethod=$paymentMethod)"
    }

    /**
     * Nothing may follow these three strings unless ParcelHistoryEntity's reader is changed to
     * match, because it reads this object as the end of its own data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentIcon)
        out.writeString(paymentName)
        out.writeString(paymentMethod)
    }

}
