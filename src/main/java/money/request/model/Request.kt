/*
 * Gson model of a money request; its request_status string drives the status checks and the
 * lookups of title, icon and color resources.
 */
package money.request.model

import com.google.gson.annotations.SerializedName
import resources.ColorRes
import resources.StringRes

data class Request(
        @SerializedName("amount") val amount: Long,
        @SerializedName("fee") val fee: Long,
        @SerializedName("mobile") val mobile: String,
        @SerializedName("note") var note: String,
        @SerializedName("profile_url") val profileUrl: String,
        @SerializedName("reject_reason") var rejectReason: String,
        @SerializedName("request_status") var requestStatus: String,
        @SerializedName("total_amount") val totalAmount: Long,
        @SerializedName("user_slug") val userSlug: String
) {
    companion object {

    }

    /**
     * The comparisons are exact and case-sensitive; e.g. "Expired" does not count as expired.
     */
    fun isExpired() = requestStatus == "expired"

    fun isPending() = requestStatus == "pending"

    fun isRejected() = requestStatus == "rejected"

    /**
     * Only approved, rejected and expired map to a resource; any other status, pending included,
     * yields null, so callers must handle a null result.
     */
    fun getStatusTitleRes() = when (requestStatus) {
        "approved" -> ColorRes.approvedTitle
        "rejected" -> ColorRes.rejectedTitle
        "expired" -> ColorRes.expiredTitle
        else -> null
    }

    /**
     * Uses the same three statuses as the title lookup and returns null otherwise.
     */
    fun getStatusIconRes() = when (requestStatus) {
        "approved" -> StringRes.statusApproved
        "rejected" -> StringRes.statusRejected
        "expired" -> StringRes.statusExpired
        else -> null
    }

    fun getStatusColorRes() = when (requestStatus) {
        "approved" -> ColorRes.approvedStatus
        "rejected" -> ColorRes.rejectedStatus
        "expired" -> ColorRes.expiredStatus
        else -> null
    }
}
