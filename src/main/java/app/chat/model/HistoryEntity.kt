/*
 * Carries a whole chat session as Gson reads it: session and user ids, service details, the list
 * of ChatHistory entries, the optional PeerUser and Suggestion, ping and pong timings in seconds,
 * and a voice-message flag. Nested objects are compared through their own equals, so two entities
 * are equal only when every field matches, including each history entry in order.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class HistoryEntity(
    @field:SerializedName("status") val status: String,
    @field:SerializedName("service_type") val serviceType: String,
    @field:SerializedName("ride_type") val rideType: Int?,
    @field:SerializedName("session_id") val sessionId: String,
    @field:SerializedName("user_id") val userId: Long,
    @field:SerializedName("chat_history") val chatHistory: ArrayList<ChatHistory>?,
    @field:SerializedName("last_seen") val lastSeen: Long?,
    @field:SerializedName("peer_user") val peerUser: PeerUser?,
    @field:SerializedName("ping_interval") val pingIntervalInSeconds: Long,
    @field:SerializedName("pong_wait") val pongWaitInSeconds: Long,
    @field:SerializedName("suggestion") val suggestion: Suggestion?,
    @field:SerializedName("food_order_id") val foodOrderId: String?,
    @field:SerializedName("voice_message_enabled") val voiceMessageEnabled: Boolean,


    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryEntity) return false

        if (status != other.status) return false
        if (serviceType != other.serviceType) return false
        if (rideType != other.rideType) return false
        if (sessionId != other.sessionId) return false
        if (userId != other.userId) return false
        // ArrayList equality checks the size and then compares each ChatHistory pair in order, so
        // the same entries in a different order make the entities unequal; two null lists count as
        // equal.
        if (chatHistory != other.chatHistory) return false
        if (lastSeen != other.lastSeen) return false
        if (peerUser != other.peerUser) return false
        if (pingIntervalInSeconds != other.pingIntervalInSeconds) return false
        if (pongWaitInSeconds != other.pongWaitInSeconds) return false
        if (suggestion != other.suggestion) return false
        if (foodOrderId != other.foodOrderId) return false
        if (voiceMessageEnabled != other.voiceMessageEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + serviceType.hashCode()
        // An Int hashes to its own value, so the raw rideType is used, and a null rideType adds 0,
        // the same as a rideType of 0.
        result = 31 * result + (rideType ?: 0)
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (chatHistory?.hashCode() ?: 0)
        result = 31 * result + (lastSeen?.hashCode() ?: 0)
        result = 31 * result + (peerUser?.hashCode() ?: 0)
        result = 31 * result + pingIntervalInSeconds.hashCode()
        result = 31 * result + pongWaitInSeconds.hashCode()
        result = 31 * result + (suggestion?.hashCode() ?: 0)
        result = 31 * result + (foodOrderId?.hashCode() ?: 0)
        // The flag adds 1 or 0 instead of the larger constants from Boolean.hashCode; equal
        // objects still hash alike because only the mapping differs.
        result = 31 * result + (if (voiceMessageEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "HistoryEntity(status=$status, serviceType=$serviceType, rideType=$rideType, sessionId=$sessionId, userId=$userId, chatHistory=$chatHistory, lastSeen=$lastSeen, peerUser=$peerUser, pingIntervalInSeconds=$pingIntervalInSeconds, pongWaitInSeconds=$pongWaitInSeconds, suggestion=$suggestion, foodOrderId=$foodOrderId, voiceMessageEnabled=$voiceMessageEnabled)"
    }

}
