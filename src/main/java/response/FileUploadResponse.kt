package response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a profile picture upload; data.success tells whether it was stored. Keys guessed.
 */
data class FileUploadResponse(
    @SerializedName("data") val data: ResponseData
)
