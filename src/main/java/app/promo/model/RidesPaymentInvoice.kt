/*
 * Gson-mapped invoice identifier and total, with the total held as Long cents.
 */
package app.promo.model

import com.google.gson.annotations.SerializedName

data class RidesPaymentInvoice(
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("total_amount")
    val totalAmountInCent: Long
)
