package app.subscription3

import com.google.gson.annotations.SerializedName

/**
 * Reply of a BNPL bill payment; a verified user's payment carries the token that starts the
 * payment timer.
 */
data class SubscriptionInfo(
    @SerializedName("token") val token: String?,
)
