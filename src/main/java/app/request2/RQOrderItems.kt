/*
 * One ordered line for Gson, with id, quantity and optional note, plus separate non-null lists of
 * required and optional add-on strings.
 */
package app.request2

import com.google.gson.annotations.SerializedName

data class RQOrderItems(
        @SerializedName("id")
        val itemId: String,
        @SerializedName("note")
        val note: String?,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("addons_required")
        val requiredAddOns: ArrayList<String>,
        @SerializedName("addons_optional")
        val optionalAddOns: ArrayList<String>
)
