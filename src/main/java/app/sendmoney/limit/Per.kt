/*
 * Gson model holding a single integer read from the JSON key limit.
 */
package app.sendmoney.limit

import com.google.gson.annotations.SerializedName

data class Per(
    @SerializedName("limit")
    val limit: Int
)
