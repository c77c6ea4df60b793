package app.model

import java.io.Serializable

/**
 * One sort option of a filter: value is sent to the server, name is shown, priority orders the list.
 */
data class FlatFilterOptionModel(
    val value: String,
    val name: String,
    val priority: Int,
    var isSelected: Boolean = false
) : Serializable {
    /** The option's filter value, which the filter store keeps as its id. */
    val id: String
        get() = value
}
