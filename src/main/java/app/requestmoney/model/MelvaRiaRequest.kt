/*
 * One "requests" entry: a Long amount, the mobile number, a note and a receiver slug.
 */
package app.requestmoney.model

import com.google.gson.annotations.SerializedName

data class MelvaRiaRequest(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("receiver_slug")
    val receiverSlug: String
)
