package app.nid.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to an image upload: where the image now lives. Keys guessed.
 */
data class ImageUploadResponse(
    @SerializedName("url") val url: String
)
