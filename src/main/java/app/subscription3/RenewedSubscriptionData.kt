/*
 * Gson model holding the success flag read from the JSON field success.
 */
package app.subscription3

import com.google.gson.annotations.SerializedName

data class RenewedSubscriptionData(
    @SerializedName("success") val success: Boolean,
)
