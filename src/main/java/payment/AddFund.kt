/*
 * Holds add-fund payment details that Gson fills from snake_case JSON keys, nested inside an
 * Invoice. Every field is private, so Kotlin code outside the class cannot read them by name.
 */
package payment

import com.google.gson.annotations.SerializedName

data class AddFund(
    @SerializedName("icon_url")
    private var iconUrl: String,
    @SerializedName("id")
    private var id: String,
    @SerializedName("invoice_id")
    private var invoiceId: String,
    @SerializedName("ipn_url")
    private var ipnUrl: String,
    @SerializedName("payment_gateway")
    private var paymentGateway: String,
    @SerializedName("redirect_url")
    private var redirectUrl: String,
    @SerializedName("source_id")
    private var sourceId: String,
    @SerializedName("source_mask")
    private var sourceMask: String,
    @SerializedName("source_type")
    private var sourceType: String
)
