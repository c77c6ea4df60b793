/*
 * Describes one received request as Gson parses it from snake_case JSON, and maps its type and
 * status strings to display resource ids. Only the exact type "request_money" selects the money
 * variants; every other type, including an unknown one, shares one fallback. The status lookups
 * recognise four fixed strings and return null for anything else. Equality, hashing and the string
 * form cover all ten JSON fields plus the locally set contact name.
 */
package app.request.model

import az.ColorRes
import az.DrawableRes
import az.StringRes
import com.google.gson.annotations.SerializedName

class IncomingData(
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("expired_at")
    var expiredAt: String,
    @SerializedName("request_group_id")
    var requestGroupId: String,
    @SerializedName("request_id")
    var requestId: String,
    @SerializedName("request_status")
    var requestStatus: String,
    @SerializedName("request_type")
    var requestType: String,
    @SerializedName("requester_mobile")
    var requesterMobile: String,
    @SerializedName("requester_user_slug")
    var requesterUserSlug: String,
    @SerializedName("server_time")
    var serverTime: String,
    @SerializedName("requester_profile_url")
    var requesterProfileUrl: String
) {
    /**
     * Set locally rather than parsed. Gson skips transient fields, yet this one still takes part
     * in equals and hashCode, so setting it makes a record differ from an otherwise identical
     * parsed copy.
     */
    @Transient
    var localContactName: String?=null

    fun getIconRes(): Int{
        // The comparison is exact and case-sensitive, so "Request_Money" falls to the
        // other-request icon.
        if (requestType == "request_money"){
            return DrawableRes.requestMoneyIcon
        }else{
            return DrawableRes.otherRequestIcon
        }
    }

    fun getLabelRes(): Int{
        if (requestType == "request_money"){
            return StringRes.requestMoneyLabel
        }else{
            return StringRes.otherRequestLabel
        }
    }

    /**
     * Tests the status against the four constants in turn. An unknown or differently cased value
     * such as "Pending" yields null, so callers must handle a missing icon.
     */
    fun getStatusIconRes(): Int?{
        return when {
            requestStatus == STATUS_PENDING -> ColorRes.pendingStatusIcon
            requestStatus == STATUS_APPROVED -> ColorRes.approvedStatusIcon
            requestStatus == STATUS_REJECTED -> ColorRes.rejectedStatusIcon
            requestStatus == STATUS_EXPIRED -> ColorRes.expiredStatusIcon
            else -> null
        }
    }

    /**
     * Same four-way match as the icon lookup, with null for any other status.
     */
    fun getStatusLabelRes(): Int?{
        return when {
            requestStatus == STATUS_PENDING -> StringRes.pendingStatusLabel
            requestStatus == STATUS_APPROVED -> StringRes.approvedStatusLabel
            requestStatus == STATUS_REJECTED -> StringRes.rejectedStatusLabel
            requestStatus == STATUS_EXPIRED -> StringRes.expiredStatusLabel
            else -> null
        }
    }

    /**
     * Same four-way match again, so an unrecognised status gets no colour.
     */
    fun getStatusColorRes(): Int?{
        return when {
            requestStatus == STATUS_PENDING -> ColorRes.pendingStatusColor
            requestStatus == STATUS_APPROVED -> ColorRes.approvedStatusColor
            requestStatus == STATUS_REJECTED -> ColorRes.rejectedStatusColor
            requestStatus == STATUS_EXPIRED -> ColorRes.expiredStatusColor
            else -> null
        }
    }

    /**
     * Chooses between the two description ids with the same exact type test as the icon and label.
     */
    fun getDescriptionRes(): Int{
        if (requestType == "request_money"){
            return DrawableRes.requestMoneyDescription
        }else{
            return DrawableRes.otherRequestDescription
        }
    }

    fun isRequestMoney(): Boolean{
        return requestType == "request_money"
    }

    fun isPending(): Boolean{
        return requestStatus == STATUS_PENDING
    }

    /**
     * Only another IncomingData can be equal. The fields are checked in the same set as hashCode,
     * which keeps equal objects hashing alike.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IncomingData) return false

        if (createdAt != o.createdAt) return false
        if (expiredAt != o.expiredAt) return false
        if (requestGroupId != o.requestGroupId) return false
        if (requestId != o.requestId) return false
        if (requestStatus != o.requestStatus) return false
        if (requestType != o.requestType) return false
        if (requesterMobile != o.requesterMobile) return false
        if (requesterUserSlug != o.requesterUserSlug) return false
        if (serverTime != o.serverTime) return false
        if (requesterProfileUrl != o.requesterProfileUrl) return false
        if (localContactName != o.localContactName) return false

        return true
    }

    /**
     * Folds each field as result = 31 * result + fieldHash, counting a null contact name as 0. For
     * example, if every field hash were 0 except requestId's hash h, the result would be h * 31^7,
     * with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + expiredAt.hashCode()
        result = 31 * result + requestGroupId.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + requestStatus.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + requesterMobile.hashCode()
        result = 31 * result + requesterUserSlug.hashCode()
        result = 31 * result + serverTime.hashCode()
        result = 31 * result + requesterProfileUrl.hashCode()
        result = 31 * result + (localContactName?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes the requester's mobile and profile URL, so logging this writes those values out.
     */
    override fun toString(): String {
        return "IncomingData(createdAt=$createdAt, expiredAt=$expiredAt, requestGroupId=$requestGroupId, requestId=$requestId, requestStatus=$requestStatus, requestType=$requestType, requesterMobile=$requesterMobile, requesterUserSlug=$requesterUserSlug, serverTime=$serverTime, requesterProfileUrl=$requesterProfileUrl, localContactName=$localContactName)"
    }

    companion object{
        private const val STATUS_PENDING = "pending"
        private const val STATUS_REJECTED = "rejected"
        private const val STATUS_APPROVED = "approved"
        private const val STATUS_EXPIRED = "expired"

        /**
         * Only this status constant is reachable from outside the class, so callers can compare
         * against it without repeating the literal.
         */
        fun getApprovedStatus(): String{
            return STATUS_APPROVED
        }
    }


}
