package support

import com.google.gson.annotations.SerializedName

/** One custom field of a new ticket: the support desk's field id and its value. */
data class CustomFieldValue(
    @SerializedName("id") val id: Long,
    @SerializedName("value") val value: String?,
)
