/*
 * Holds a price quotation: an optional home pickup price, a kiosk drop price, display texts, a
 * terms link and two optional availability flags, parsed by Gson and passed as a Parcelable. Each
 * nullable Int or Boolean is written as a presence int, followed by its value only when it is
 * present, while nullable strings go through writeString directly. QuotationCreator reads the
 * flags and values in exactly the order writeToParcel emits them, so adding or moving a field
 * means changing both.
 */
package com.ixdenix.user.entities.zenlevik

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Quotation(
    @SerializedName("home_pickup")
    val homePickupPrice: Int?,
    @SerializedName("kiosk_drop")
    val kioskDropPrice: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("pickup_text")
    val pickupText: String?,
    @SerializedName("terms_and_conditions")
    val termsUrl: String?,
    @SerializedName("is_home_pickup_available")
    val homePickupAvailable: Boolean?,
    @SerializedName("is_kiosk_available")
    val kioskAvailable: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quotation> = QuotationCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quotation) return false

        if (homePickupPrice != other.homePickupPrice) return false
        if (kioskDropPrice != other.kioskDropPrice) return false
        if (message != other.message) return false
        if (pickupText != other.pickupText) return false
        if (termsUrl != other.termsUrl) return false
        if (homePickupAvailable != other.homePickupAvailable) return false
        if (kioskAvailable != other.kioskAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        // Nullable fields contribute 0 when they are null, and kioskDropPrice, being a plain Int,
        // is added as it is.
        var result = homePickupPrice?.hashCode() ?: 0
        result = 31 * result + kioskDropPrice
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (pickupText?.hashCode() ?: 0)
        result = 31 * result + (termsUrl?.hashCode() ?: 0)
        result = 31 * result + (homePickupAvailable?.hashCode() ?: 0)
        result = 31 * result + (kioskAvailable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Quotation(homePickupPrice=$homePickupPrice, kioskDropPrice=$kioskDropPrice, message=$message, pickupText=$pickupText, termsUrl=$termsUrl, isHomePickupAvailable=$homePickupAvailable, isKioskAvailable=$kioskAvailable)"
    }

    class QuotationCreator : Parcelable.Creator<Quotation> {
        override fun createFromParcel(parcel: Parcel): Quotation {
            // Each nullable field uses one int for its flag and, only when that flag is nonzero, a
            // second int. The reads inside each if expression depend on the arguments being
            // evaluated in the order they are written.
            return Quotation(
                homePickupPrice = if (parcel.readInt() == 0) null else parcel.readInt(),
                kioskDropPrice = parcel.readInt(),
                message = parcel.readString(),
                pickupText = parcel.readString(),
                termsUrl = parcel.readString(),
                homePickupAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                kioskAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Quotation?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A price of 0 is written as 1 followed by 0, so it reads back as 0 and not as null.
        if (homePickupPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homePickupPrice)
        }

        parcel.writeInt(kioskDropPrice)
        parcel.writeString(message)
        parcel.writeString(pickupText)
        parcel.writeString(termsUrl)

        // Example: false writes 1 then 0 and reads back as false, true writes 1 then 1, and null
        // writes only 0 and reads back as null. This keeps a present false apart from an absent
        // value.
        if (homePickupAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (homePickupAvailable) 1 else 0)
        }

        if (kioskAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (kioskAvailable) 1 else 0)
        }
    }
}
