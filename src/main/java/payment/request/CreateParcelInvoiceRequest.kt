package payment.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for a parcel invoice to be paid with the named payment method.
 */
data class CreateParcelInvoiceRequest(
    @SerializedName("payment_method")
    val paymentMethod: String
)
