/*
 * Represents one chat entry as Gson maps it, with an optional text message and an optional Audio
 * clip read from the "audio" key. Equality and hashing use all five fields, so entries with the
 * same content count as equal in lists and sets.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

class ChatHistory(
    @field:SerializedName("message") val message: String?,
    @field:SerializedName("timestamp") val timestamp: Long,
    @field:SerializedName("user") val user: Long,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("audio") val voiceMessage: Audio?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatHistory) return false

        if (message != other.message) return false
        if (timestamp != other.timestamp) return false
        if (user != other.user) return false
        if (type != other.type) return false
        if (voiceMessage != other.voiceMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null message hashes to 0 through Kotlin's nullable hashCode extension, the same value
        // a null voiceMessage adds below.
        var result = message.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (voiceMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatHistory(message=$message, timestamp=$timestamp, user=$user, type=$type, voiceMessage=$voiceMessage)"
    }
}
