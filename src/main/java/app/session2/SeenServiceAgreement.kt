package app.session2

import com.google.gson.annotations.SerializedName

/**
 * seenTerms is tagged seen_tos, not its own name.
 */
data class SeenServiceAgreement(
    @SerializedName("seen_tos") val seenTerms: Boolean,
)
