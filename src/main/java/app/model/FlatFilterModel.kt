package app.model

import java.io.Serializable

/**
 * One chip of the flat filter row: a filter option with its shown name and selection. A
 * priority-1 chip carries the sort options that its sheet lists.
 */
data class FlatFilterModel(
    val id: String,
    var name: String,
    val selectedImage: String,
    val unselectedImage: String,
    val priority: Int,
    val propertyType: String,
    var selected: Boolean
) : Serializable {
    var options: ArrayList<FlatFilterOptionModel>? = null

    val isSelected: Boolean
        get() = selected
}
