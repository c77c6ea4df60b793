package food.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * text may be null, so callers must handle a missing config.
 */
data class SeeAllTextEntity(
    @c_2("text") val text: TextConfig?
)
