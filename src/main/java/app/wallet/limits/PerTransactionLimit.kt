/*
 * Gson model holding a single per-transaction limit value.
 */
package app.wallet.limits

import com.google.gson.annotations.SerializedName

data class PerTransactionLimit(
    @SerializedName("limit")
    val limit: Int
)
