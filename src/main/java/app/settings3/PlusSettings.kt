/*
 * Active flag and web URL; isPlusEnabled needs both set and non-empty.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class PlusSettings(
    @SerializedName("is_active")  val isActive: Boolean?,
    @SerializedName("web_url")    val webUrl: String?
)
