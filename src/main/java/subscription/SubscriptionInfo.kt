package subscription

import com.google.gson.annotations.SerializedName

/**
 * Invoice of a subscription. data.paymentData is the invoice handed to the wallet cash-in screen.
 */
class SubscriptionInfo(
    @SerializedName("data") val data: Data
) {
    class Data(
        @SerializedName("payment_data") val paymentData: String
    )
}
