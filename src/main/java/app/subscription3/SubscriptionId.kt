/*
 * Gson model for a subscription id, which may be null.
 */
package app.subscription3

import com.google.gson.annotations.SerializedName

data class SubscriptionId(
    @SerializedName("id") val id: String?,
)
