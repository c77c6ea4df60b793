/*
 * Gson model of one participant in a payment request, plus getters that map its status string to
 * display resources. All three getters use the same mapping: approved and paid both get the done
 * style, while pending, rejected and expired each get their own. Any other status gives null, so
 * callers must handle a missing color, background or icon.
 */
package app.payments2

import app.R
import com.google.gson.annotations.SerializedName

data class RequestParticipant(
        @SerializedName("amount")
        val amount: Long,
        @SerializedName("fee")
        val fee: Int,
        @SerializedName("mobile")
        val mobile: String,
        @SerializedName("note")
        val note: String?,
        @SerializedName("reject_reason")
        val rejectReason: String?,
        @SerializedName("request_status")
        val requestStatus: String,
        @SerializedName("total_amount")
        val totalAmount: Long,
        @SerializedName("user_slug")
        val userSlug: String?,
        @Transient
        var localContactName: String?,
        @Transient
        var isRequester: Boolean,
        @SerializedName("profile_url")
        var profileUrl: String?
) {
    companion object

    val statusTextColor: Int?
        get() = when (requestStatus) {
            "approved", "paid" -> R.color.request_status_done_text
            "pending" -> R.color.request_status_pending_text
            "rejected" -> R.color.request_status_rejected_text
            "expired" -> R.color.request_status_expired_text
            else -> null
        }

    val statusBackground: Int?
        get() = when (requestStatus) {
            "approved", "paid" -> R.color.request_status_done_background
            "pending" -> R.color.request_status_pending_background
            "rejected" -> R.color.request_status_rejected_background
            "expired" -> R.color.request_status_expired_background
            else -> null
        }

    /**
     * The icon is a string resource, not a drawable.
     */
    val statusIcon: Int?
        get() = when (requestStatus) {
            "approved", "paid" -> R.string.material_icon_done_fill
            "pending" -> R.string.material_icon_pending
            "rejected" -> R.string.material_icon_cancel_fill
            "expired" -> R.string.material_icon_expire
            else -> null
        }
}
