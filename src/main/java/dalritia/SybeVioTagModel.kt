/*
 * Holds one selectable tag: its id, label, icon and a mutable selection flag.
 */
package dalritia

data class SybeVioTagModel(
    val tagId: Int? = null,
    var tag: String? = null,
    val icon: String? = null,
    var isSelected: Boolean = false
)
