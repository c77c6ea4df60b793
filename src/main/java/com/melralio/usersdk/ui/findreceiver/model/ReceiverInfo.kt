/*
 * Holds one payment receiver: the phone number, optional display details, selection and
 * profile-picture flags, the amount, the fee and a note. It makes that data Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order. The number helpers first strip the raw number to alphanumerics, then pass it through
 * PayUtils normalization, and getFormattedNumber formats the normalized result.
 */
package com.melralio.usersdk.ui.findreceiver.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.PayUtils

data class ReceiverInfo(
    var number: String,
    var name: String? = null,
    var imageUrl: String? = null,
    var receiverSlug: String? = null,
    var isSelected: Boolean = false,
    var shouldShowProfilePic: Boolean = false,
    var amount: Long = 0,
    var fee: Long = 0,
    var note: String = ""
) : Parcelable {

    /**
     * Long division drops the remainder, so an amount of 12345 returns 123.
     */
    fun getWholeAmount() = amount / 100

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(receiverSlug)
        // The booleans are stored as ints 1 or 0. On read, any non-zero value becomes true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (shouldShowProfilePic) 1 else 0)
        parcel.writeLong(amount)
        parcel.writeLong(fee)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getFormattedNumber(): String {
        return PayUtils.getFormattedPhoneNumber(normalizeNumber()).toString()
    }

    /**
     * Non-alphanumeric characters are removed before normalization, so the normalizer only sees
     * the cleaned number.
     */
    fun normalizeNumber(): String = PayUtils.normalizePhoneNumber(PayUtils.keepAlphanumeric(number))

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiverInfo> = object : Parcelable.Creator<ReceiverInfo> {
            // The reads must match the order in writeToParcel exactly. number and note are
            // asserted non-null because they are written from non-null properties.
            override fun createFromParcel(source: Parcel): ReceiverInfo {
                return ReceiverInfo(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readLong(),
                    source.readLong(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReceiverInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
