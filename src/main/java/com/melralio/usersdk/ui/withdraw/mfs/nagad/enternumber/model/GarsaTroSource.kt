/*
 * Holds an account number and a contact name, with an optional beneficiary name and id, and passes
 * them between Android components as a Parcelable.
 */
package com.melralio.usersdk.ui.withdraw.mfs.nagad.enternumber.model

import android.os.Parcel
import android.os.Parcelable

data class GarsaTroSource(
    val nagadAccountNumber: String,
    val contactName: String,
    private val  beneficiaryName: String? = null,
    val beneficiaryId: String? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in the same order that createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nagadAccountNumber)
        parcel.writeString(contactName)
        parcel.writeString(beneficiaryName)
        parcel.writeString(beneficiaryId)
    }

    companion object CREATOR : Parcelable.Creator<GarsaTroSource> {
        /**
         * Only the first two reads are asserted non-null, so the two optional fields can come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            GarsaTroSource(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<GarsaTroSource?> {
            return arrayOfNulls(size)
        }
    }
}
