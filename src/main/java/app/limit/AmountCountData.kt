/*
 * Gson-mapped pair of amount and count; either one may be absent and stay null.
 */
package app.limit

import com.google.gson.annotations.SerializedName

data class AmountCountData(
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("count")
    val count: Long? = null
)
