/*
 * Gson model of the user who made a payment request. It also implements java.io.Serializable, and
 * profileUrl and userSlug may be null.
 */
package app.payments2

import com.google.gson.annotations.SerializedName

data class Requester(
        @SerializedName("mobile")
        var mobile: String,
        @SerializedName("paid_amount")
        var paidAmount: Long,
        @SerializedName("payment_status")
        var paymentStatus: String,
        @SerializedName("profile_url")
        var profileUrl: String?,
        @SerializedName("user_slug")
        var userSlug: String?
) : java.io.Serializable
