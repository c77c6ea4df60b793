/*
 * Describes one request the user sent as a group, with the ids of its member requests under
 * "requests". The icon and label lookups use the same exact "request_money" test as IncomingData.
 * Unlike IncomingData, it carries no status and offers no status lookups. Equality and hashing
 * cover the six JSON fields plus the local contact name.
 */
package app.request.model

import az.DrawableRes
import az.StringRes
import com.google.gson.annotations.SerializedName

class OutgoingData(

    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("expired_at")
    var expiredAt: String,
    @SerializedName("request_group_id")
    var requestGroupId: String,
    @SerializedName("request_type")
    var requestType: String,
    @SerializedName("requests")
    var requests: List<String>,
    @SerializedName("server_time")
    var serverTime: String
) {
    /**
     * Transient, so Gson neither reads nor writes it. It is still compared in equals and hashCode.
     */
    @Transient
    var localContactName: String?=null

    fun getIconRes(): Int{
        // Any type other than exactly "request_money" gets the fallback icon.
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
     * The requests lists compare element by element in order, so ["a","b"] and ["b","a"] make two
     * records unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutgoingData) return false

        if (createdAt != other.createdAt) return false
        if (expiredAt != other.expiredAt) return false
        if (requestGroupId != other.requestGroupId) return false
        if (requestType != other.requestType) return false
        if (requests != other.requests) return false
        if (serverTime != other.serverTime) return false
        if (localContactName != other.localContactName) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold as equals' field set. A null contact name contributes 0.
     */
    override fun hashCode(): Int {
        var result = createdAt.hashCode()
        result = 31 * result + expiredAt.hashCode()
        result = 31 * result + requestGroupId.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + requests.hashCode()
        result = 31 * result + serverTime.hashCode()
        result = 31 * result + (localContactName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OutgoingData(createdAt=$createdAt, expiredAt=$expiredAt, requestGroupId=$requestGroupId, requestType=$requestType, requests=$requests, serverTime=$serverTime, localContactName=$localContactName)"
    }


}
