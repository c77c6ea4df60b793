/*
 * Gson-mapped text holding nullable en, bn and ne strings.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class TextConfig(
    @SerializedName("en") val en: String?,
    @SerializedName("bn") val bn: String?,
    @SerializedName("ne") val ne : String?
)
