package preset

import com.google.gson.annotations.SerializedName

/**
 * Body of a preset create/update: the preset's text.
 */
data class MessageEntity(
    @SerializedName("message") val message: String // key guessed
)
