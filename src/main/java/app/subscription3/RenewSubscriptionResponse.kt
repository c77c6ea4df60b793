package app.subscription3

import com.google.gson.annotations.SerializedName

/**
 * Reply to turning a BNPL package's auto-renewal on or off; data.success tells whether it took.
 */
data class RenewSubscriptionResponse(
    @SerializedName("data") val data: RenewedSubscriptionData,
)
