package food.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each language entry is nullable; any translation may be absent.
 */
data class TextConfig(
    @c_2("en") val en: String?,
    @c_2("bn") val bn: String?,
    @c_2("ne") val ne : String?
)
