package payment.model

import com.google.gson.annotations.SerializedName

/**
 * The user's BNPL status (dues and eligibility), under "data".
 */
data class RideRequest(
    @SerializedName("data") val details: DueStatus,
)
