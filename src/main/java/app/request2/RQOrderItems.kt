package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * One cart line; note may be null, add-on lists must be non-null, empty when none.
 */
data class RQOrderItems(
        @c_2("id")
        val itemId: String,
        @c_2("note")
        val note: String?,
        @c_2("quantity")
        val quantity: Int,
        @c_2("addons_required")
        val requiredAddOns: ArrayList<String>,
        @c_2("addons_optional")
        val optionalAddOns: ArrayList<String>
)
