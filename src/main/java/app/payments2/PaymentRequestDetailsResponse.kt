/*
 * Gson envelope pairing the request details under data with a numeric network code.
 */
package app.payments2

import com.google.gson.annotations.SerializedName

data class PaymentRequestDetailsResponse(
        @SerializedName("data")
        var paymentRequestDetailsData: PaymentRequestDetailsData,
        @SerializedName("network_code")
        var networkCode: Int
)
