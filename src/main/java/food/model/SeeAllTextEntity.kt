package food.model

import m9.c_2

/**
 * text may be null, so callers must handle a missing config.
 */
data class SeeAllTextEntity(
    @c_2("text") val text: TextConfig?
)
