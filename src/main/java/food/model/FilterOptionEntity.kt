/*
 * Describes one filter option with a value, selected and unselected icons, and a priority that
 * defaults to zero. Its options list holds children of the same type, so options can nest to any
 * depth.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class FilterOptionEntity (
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: Double? = null,
    @SerializedName("selected_icon") val selectedIcon: String? = null,
    @SerializedName("unselected_icon") val unselectedIcon: String? = null,
    @SerializedName("priority") val priority: Int = 0,
    @SerializedName("property_type") val propertyType: String? = null,
    @SerializedName("options") val options: ArrayList<FilterOptionEntity>? = null
)
