package player

import com.google.gson.annotations.SerializedName

/**
 * Answer to a voice message upload.
 */
data class VoiceUploadResponse(
    @SerializedName("url") val url: String // key guessed
)
