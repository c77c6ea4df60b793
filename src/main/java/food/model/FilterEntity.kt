/*
 * Describes one filter by its name, property type, options and attributes. Every field is nullable
 * and defaults to null when absent.
 */
package food.model

import app.model.FilterAttributes
import com.google.gson.annotations.SerializedName

data class FilterEntity (
    @SerializedName("name") val filterName: String? = null,
    @SerializedName("property_type") val propertyType: String? = null,
    @SerializedName("options") val options: List<FilterOptionEntity>? = null,
    @SerializedName("attributes") val filterAttributes: FilterAttributes? = null
)
