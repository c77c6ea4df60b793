/*
 * Holds invoice amounts, a fee, a balance and an invoice id that Gson fills from the serialized
 * JSON keys. It exposes the amounts as formatted text and passes the invoice between Android
 * components as a Parcelable.
 */
package com.melralio.usersdk.ui.withdraw.mfs.nagad.amount.model

import android.os.Parcel
import android.os.Parcelable
import app.extensions.formatTakaDecimal
import com.google.gson.annotations.SerializedName

data class GarsaTroInvoiceData(

    @SerializedName("amount")
    val amount: Long,

    @SerializedName("balance")
    private val balance: Long,

    @SerializedName("fee")
    val fee: Long,

    @SerializedName("invoice_id")
    val invoiceId: String,

    @SerializedName("total_amount")
    val totalAmount: Long

) : Parcelable {

    /**
     * Each formatter passes its raw Long to formatTakaDecimal; because balance is private,
     * formatBalance is the only way outside code can read it.
     */
    fun formatAmount() = amount.formatTakaDecimal()
    fun formatBalance() = balance.formatTakaDecimal()
    fun formatFee() = fee.formatTakaDecimal()
    fun formatTotalAmount() = totalAmount.formatTakaDecimal()

    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order, because createFromParcel reads them back by position
     * and the two sequences must stay identical.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(amount)
        parcel.writeLong(balance)
        parcel.writeLong(fee)
        parcel.writeString(invoiceId)
        parcel.writeLong(totalAmount)
    }

    companion object CREATOR : Parcelable.Creator<GarsaTroInvoiceData> {
        /**
         * The !! on readString throws if the parcel holds a null at the invoiceId position.
         */
        override fun createFromParcel(parcel: Parcel) =
            GarsaTroInvoiceData(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()
            )

        override fun newArray(size: Int): Array<GarsaTroInvoiceData?> =
            arrayOfNulls(size)
    }
}
