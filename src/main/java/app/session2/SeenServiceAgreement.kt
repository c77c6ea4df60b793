package app.session2

import m9.c_2

/**
 * Visible only inside this module; seenTerms is tagged seen_tos, not its own name.
 */
internal data class SeenServiceAgreement(
    @c_2("seen_tos") val seenTerms: Boolean,
)
