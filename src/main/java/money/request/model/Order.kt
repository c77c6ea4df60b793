/*
 * Gson model of a merchant order, mapping snake_case JSON keys to read-only properties.
 */
package money.request.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, it gets equals, hashCode, copy and toString over all ten properties.
 */
data class Order(
        @SerializedName("amount") val amount: Long,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("fee") val fee: Long,
        @SerializedName("invoice_id") val invoiceId: String,
        @SerializedName("merchant_mobile") val merchantMobile: String,
        @SerializedName("merchant_name") val merchantName: String,
        @SerializedName("merchant_profile_url") val merchantProfileUrl: String,
        @SerializedName("merchant_short_address") val merchantShortAddress: String,
        @SerializedName("note") val note: String,
        @SerializedName("total_amount") val totalAmount: Int
)
