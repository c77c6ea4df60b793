/*
 * Request body for sending money, with its fields mapped to JSON keys by the Gson annotations.
 */
package sendmoney.model

import com.google.gson.annotations.SerializedName

data class SendMoneyRequest(
        @SerializedName("amount") val amount: Long,
        @SerializedName("note") val note: String,
        @SerializedName("receiver_slug") val receiverSlug: String,
) {
    /**
     * Because this field is outside the constructor, equals, hashCode and copy ignore it; it
     * starts null and is set separately.
     */
    @SerializedName("request_id")
    var requestId: String? = null
}
