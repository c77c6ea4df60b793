package money.request.model

import com.google.gson.annotations.SerializedName

/**
 * Why the user turned an incoming money request down; the reason may be left out. Key guessed.
 */
data class RequestRejectionRequest(
    @SerializedName("reason") private val reason: String?
)
