/*
 * Gson request body; the reason property is sent under the JSON key comment.
 */
package rq

import com.google.gson.annotations.SerializedName

data class RQShopOrderCancel(
    @SerializedName("comment")
    val reason: String,
    @SerializedName("reason_id")
    val reasonId: Int,
    @SerializedName("_method")
    val method: String
)
