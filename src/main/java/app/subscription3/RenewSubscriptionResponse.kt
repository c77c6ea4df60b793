package app.subscription3

import com.google.gson.annotations.SerializedName

/**
 * Reply of a BNPL package subscribe / auto-renew change.
 */
data class RenewSubscriptionResponse(
    @SerializedName("data") val data: RenewedSubscriptionData,
)
