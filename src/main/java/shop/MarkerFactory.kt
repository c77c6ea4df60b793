package shop

import com.google.gson.annotations.SerializedName

/**
 * One entry of a shop order's status history: the status reached and when (an ISO-8601 UTC
 * timestamp). Keys guessed.
 */
data class MarkerFactory(
    @SerializedName("status") val status: String?,
    @SerializedName("timestamp") val timestamp: String?,
)
