/*
 * Holds an invoice's amount, fee, id and total, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. The parcel
 * constructor reads the fields back in the order writeToParcel writes them, and the three getters
 * format the Long values with formatTakaDecimal.
 */
package com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName

data class ValvoVioInvoiceData(
    @SerializedName(value = "amount") val amount: Long,
    @SerializedName(value = "fee") val fee: Long,
    @SerializedName(value = "invoice_id") val invoiceId: String,
    @SerializedName(value = "total") val total: Long,
) : Parcelable {

    /**
     * Must read amount, fee, invoiceId, total in the same order writeToParcel writes them, or the
     * values land in the wrong fields; the !! throws if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        amount = parcel.readLong(),
        fee = parcel.readLong(),
        invoiceId = parcel.readString()!!,
        total = parcel.readLong(),
        )

    fun getFormattedAmount() = formatTakaDecimal(amount)
    fun getFormattedFee() = formatTakaDecimal(fee)
    fun getFormattedTotal() = formatTakaDecimal(total)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        parcel.writeLong(fee)
        parcel.writeString(invoiceId)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ValvoVioInvoiceData> {
        override fun createFromParcel(parcel: Parcel): ValvoVioInvoiceData {
            return ValvoVioInvoiceData(parcel)
        }

        override fun newArray(size: Int): Array<ValvoVioInvoiceData?> {
            return arrayOfNulls(size)
        }
    }
}
