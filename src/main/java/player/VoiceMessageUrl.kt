package player

import com.google.gson.annotations.SerializedName

/**
 * Where a voice message of a chat session can be played from.
 */
data class VoiceMessageUrl(
    @SerializedName("url") val url: String // key guessed
)
