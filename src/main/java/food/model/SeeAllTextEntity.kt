/*
 * Gson-mapped holder of an optional TextConfig read from the text key.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class SeeAllTextEntity(
    @SerializedName("text") val text: TextConfig?
)
