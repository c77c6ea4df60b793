package app.nid.model

import com.google.gson.annotations.SerializedName

/**
 * Where the uploaded NID image was stored; url may be absent. Key guessed.
 */
data class ImageUploadResponse(
    @SerializedName("url") val url: String?
)
