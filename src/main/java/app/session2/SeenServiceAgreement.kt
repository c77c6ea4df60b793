package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Visible only inside this module; seenTerms is tagged seen_tos, not its own name.
 */
data class SeenServiceAgreement(
    @c_2("seen_tos") val seenTerms: Boolean,
)
