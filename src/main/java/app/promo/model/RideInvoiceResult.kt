package app.promo.model

import com.google.gson.annotations.SerializedName

/**
 * The invoice created for a ride payment; null when the server sent none.
 */
data class RideInvoiceResult(
    @SerializedName("data")
    val invoice: RidesPaymentInvoice?
)
