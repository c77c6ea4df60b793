package app.model

import java.io.Serializable
import java.util.BitSet

/**
 * A filter section and its options. Both bitsets are indexed by option position: tempSelectionSet
 * holds pending choices, selectionSet the applied ones.
 */
data class FilterSectionModel(
    val name: String,
    val propertyType: String,
    val options: ArrayList<FilterModel>,
    val attributes: FilterAttributes? = null,
    val priority: Int,
    val selectionType: Int,
    val selectionSet: BitSet = BitSet(),
    val tempSelectionSet: BitSet = BitSet()
) : Serializable {

    val filterName: String
        get() = name

    /**
     * Ids of the applied options, in option order.
     */
    val cuisineIds: List<String>
        get() = options.filterIndexed { i, _ -> selectionSet.get(i) }.map { it.id }

    /**
     * Names of the applied options, in option order.
     */
    val cuisineNames: List<String>
        get() = options.filterIndexed { i, _ -> selectionSet.get(i) }.map { it.name }

    fun selectTemp(index: Int) = tempSelectionSet.set(index)

    fun deselectTemp(index: Int) = tempSelectionSet.clear(index)

    fun toggleTemp(index: Int) = tempSelectionSet.flip(index)

    fun clearTempSelections() = tempSelectionSet.clear()

    /**
     * The applied option ids joined with commas, under this section's propertyType.
     */
    fun toValueMap(): Map<String, String> = mapOf(propertyType to cuisineIds.joinToString(","))
}
