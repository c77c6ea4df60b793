package app.model

import java.io.Serializable

/**
 * One option of a filter section, keyed by id within its propertyType. options holds the nested
 * sort options that only some options carry.
 */
data class FilterModel(
    val id: String,
    val name: String,
    val selectedImage: String,
    val unselectedImage: String,
    val priority: Int,
    val propertyType: String
) : Serializable {
    var isSelected: Boolean = false
    var options: ArrayList<FlatFilterOptionModel>? = null
}
