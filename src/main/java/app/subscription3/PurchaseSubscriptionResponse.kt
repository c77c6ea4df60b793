package app.subscription3

import com.google.gson.annotations.SerializedName

/**
 * Reply of a BNPL subscription purchase: the payment page to open (url is null or empty when the
 * purchase could not start).
 */
data class PurchaseSubscriptionResponse(
    @SerializedName("data") val data: Data,
) {
    data class Data(
        @SerializedName("url") val url: String?,
    )
}
