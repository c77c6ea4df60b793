/*
 * Gson request body that carries a single auto_renew flag.
 */
package payment.model

import com.google.gson.annotations.SerializedName

data class AutoRenewBody(
    @SerializedName("auto_renew")
    private val autoRenew: Boolean
)
