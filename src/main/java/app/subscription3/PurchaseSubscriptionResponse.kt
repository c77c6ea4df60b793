package app.subscription3

import com.google.gson.annotations.SerializedName

/**
 * Reply to subscribing to a BNPL package; data.url is the payment page, absent when it failed.
 */
data class PurchaseSubscriptionResponse(
    @SerializedName("data") val data: PurchaseSubscriptionData,
)

data class PurchaseSubscriptionData(
    @SerializedName("url") val url: String?,
)
