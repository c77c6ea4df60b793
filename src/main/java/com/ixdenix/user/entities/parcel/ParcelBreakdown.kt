/*
 * Holds a fare breakdown that Gson fills from the JSON keys named in @SerializedName, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order: each String, each nullable Double behind an int flag, and finally the
 * raw distance.
 */
package com.ixdenix.user.entities.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util2.AppUtils

data class ParcelBreakdown(
    @SerializedName("base_fare") val baseFare: String?,
    @SerializedName("distance_fare") val distanceFare: String?,
    @SerializedName("charge") val charge: Double?,
    @SerializedName("discount") val discount: String?,
    @SerializedName("charge_after_discount") val chargeAfterDiscount: String?,
    @SerializedName("payable_charge") val payableCharge: Double?,
    @SerializedName("distance") private val _distance: String?
) : Parcelable {
    // Formatted distance, or an empty string when none is given.
    val distance: String? get() = if (_distance.isNullOrEmpty()) "" else AppUtils.formatDistanceInKm(_distance)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(baseFare)
        out.writeString(distanceFare)
        // A nullable Double is written behind a flag. 0 means null and no double follows, and 1
        // means a double follows. createFromParcel reads the flag first to decide whether to read
        // the double.
        if (charge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(charge)
        }
        out.writeString(discount)
        out.writeString(chargeAfterDiscount)
        if (payableCharge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(payableCharge)
        }
        // The raw distance is stored, not the formatted value, so the distance getter formats it
        // again after unparceling.
        out.writeString(_distance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParcelBreakdown> {
        /**
         * Reads happen in exactly the order writeToParcel wrote them. Swapping any two reads would
         * shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): ParcelBreakdown {
            return ParcelBreakdown(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelBreakdown?> {
            return arrayOfNulls(size)
        }
    }

}
