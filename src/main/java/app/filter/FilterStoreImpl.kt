/*
 * Keeps filter sections in two views: an ordered list, which drives every iteration, and a map
 * from property type to section, used for single-section lookups. Each section carries two bit
 * sets whose bit i stands for options[i]. tempSelectionSet is the pending choice and selectionSet
 * the applied one. add, removeFilter, clear and clearProperty change only the pending bits, and
 * commit copies pending to applied. revertChanges and resetChanges copy applied back to pending.
 * Queries for applied keys, values and value maps read selectionSet, while size, isEmpty,
 * getSelectedIds, isFilterSelected and getSortFilter read tempSelectionSet.
 */
package app.filter

import app.model.FilterModel
import app.model.FilterSectionModel
import java.util.BitSet

internal class FilterStoreImpl : FilterStore {
    /**
     * Entries are only added or overwritten, never removed. Sections from an earlier setFilters
     * list stay reachable here under property types the new list does not reuse.
     */
    private val filtersByProperty: MutableMap<String, FilterSectionModel> = LinkedHashMap()
    private var filters: List<FilterSectionModel> = ArrayList()
    /**
     * Only setModified changes this flag. Selection edits and commit leave it as it is.
     */
    private var modified = false

    override fun revertChanges() {
        for (section in filters) {
            section.tempSelectionSet.clear()
            section.tempSelectionSet.or(section.selectionSet)
        }
    }

    /**
     * Must run before the other methods, since they iterate this list. The list is kept by
     * reference, so registerFilters later appends to the caller's own list.
     */
    override fun setFilters(filterList: List<FilterSectionModel>) {
        filters = filterList
        for (section in filterList) {
            filtersByProperty[section.propertyType] = section
        }
    }

    /**
     * Merges the value maps of sections with an applied selection. If two sections produce the
     * same key, the later section in list order wins.
     */
    override fun getFilterValues(): HashMap<String, String> {
        val values = HashMap<String, String>()
        for (section in filters) {
            if (!section.selectionSet.isEmpty) {
                values.putAll(section.toValueMap())
            }
        }
        return values
    }

    /**
     * Clears the pending bit for the first option whose id matches. An unknown property type or id
     * is silently ignored.
     */
    override fun removeFilter(propertyType: String, filterId: String) {
        val section = filtersByProperty[propertyType]
        if (section != null) {
            for (i in section.options.indices) {
                if (section.options[i].id == filterId) {
                    section.deselectTemp(i)
                    return
                }
            }
        }
    }

    override fun resetChanges() {
        for (section in filters) {
            section.tempSelectionSet.clear()
            section.tempSelectionSet.or(section.selectionSet)
        }
    }

    /**
     * Sets the pending bit for the first option whose id matches. An unknown property or id does
     * nothing, and the applied selection is untouched until commit().
     */
    override fun add(propertyType: String, filterId: String) {
        val section = filtersByProperty[propertyType]
        if (section != null) {
            for (i in section.options.indices) {
                if (section.options[i].id == filterId) {
                    section.selectTemp(i)
                    return
                }
            }
        }
    }

    override fun clear() {
        for (section in filters) {
            section.tempSelectionSet.clear()
        }
    }

    override fun commit() {
        for (section in filters) {
            section.selectionSet.clear()
            section.selectionSet.or(section.tempSelectionSet)
        }
    }

    /**
     * The XOR of a copy of pending with applied leaves a bit only where the two differ. For
     * example, pending {0,2} and applied {0} give {2}, so the result is false. The copy keeps
     * tempSelectionSet unmodified.
     */
    override fun hasNoChanges(): Boolean {
        for (section in filters) {
            val diff = BitSet()
            diff.or(section.tempSelectionSet)
            diff.xor(section.selectionSet)
            if (!diff.isEmpty) return false
        }
        return true
    }

    /**
     * Adds each whole cuisineNames list of every section that has at least one applied bit; it
     * does not pick out only the selected options.
     */
    override fun getAppliedValues(): ArrayList<String> {
        val values = ArrayList<String>()
        for (section in filters) {
            if (!section.selectionSet.isEmpty) {
                values.addAll(section.cuisineNames)
            }
        }
        return values
    }

    /**
     * Checks pending bits only. A section with applied but no pending selections counts as empty.
     */
    override fun isEmpty(): Boolean {
        for (section in filters) {
            if (!section.tempSelectionSet.isEmpty) return false
        }
        return true
    }

    override fun clearProperty(propertyType: String) {
        val section = filtersByProperty[propertyType]
        if (section != null) {
            section.clearTempSelections()
        }
    }

    /**
     * Same rule as getAppliedValues but collects cuisineIds.
     */
    override fun getAppliedKeys(): ArrayList<String> {
        val keys = ArrayList<String>()
        for (section in filters) {
            if (!section.selectionSet.isEmpty) {
                keys.addAll(section.cuisineIds)
            }
        }
        return keys
    }

    override fun isModified(): Boolean {
        return modified
    }

    override fun setModified(modified: Boolean) {
        this.modified = modified
    }

    /**
     * Reports the pending state, not the applied one. The option is found by property type plus
     * id, and false is returned when either is unknown.
     */
    override fun isFilterSelected(filterModel: FilterModel): Boolean {
        val section = filtersByProperty[filterModel.propertyType]
        if (section != null) {
            for (i in section.options.indices) {
                if (section.options[i].id == filterModel.id) {
                    return (section.tempSelectionSet.get(i))
                }
            }
        }
        return false
    }

    /**
     * Builds a comma-joined list of pending option ids in section and option order. For example,
     * pending ids a and b give "a,b" once the trailing comma is removed, and no selection gives
     * "".
     */
    override fun getSelectedIds(): String {
        val builder = StringBuilder()
        for (section in filters) {
            for (i in section.options.indices) {
                if (section.tempSelectionSet.get(i)) {
                    builder.append(section.options[i].id).append(",")
                }
            }
        }
        if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    /**
     * Adds each filter to the section for its property type, creating an empty placeholder section
     * at the end of the list when none exists. A filter whose id is already present is skipped. A
     * new option gets the next index and therefore starts with no pending or applied bit.
     */
    override fun registerFilters(filters: List<FilterModel>) {
        for (filter in filters) {
            if (filtersByProperty[filter.propertyType] == null) {
                val newSection = FilterSectionModel(
                    name = "",
                    propertyType = filter.propertyType,
                    options = ArrayList(),
                    priority = Int.MAX_VALUE,
                    selectionType = 3
                )
                (this.filters as MutableList<FilterSectionModel>).add(newSection)
                filtersByProperty[filter.propertyType] = newSection
            }

            // Safe to force-unwrap because the branch above guarantees an entry for this property
            // type.
            val existingSection = filtersByProperty[filter.propertyType]!!
            val alreadyExists = existingSection.options.any { it.id == filter.id }
            if (!alreadyExists) {
                // Mutates the caller's FilterModel before storing it.
                filter.isSelected = false
                existingSection.options.add(filter)
            }
        }
    }

    /**
     * Counts pending bits only at indices below options.size, so bits beyond the option list are
     * not counted.
     */
    override fun size(): Int {
        var count = 0
        for (section in filters) {
            for (i in 0 until section.options.size) {
                if (section.tempSelectionSet.get(i)) count++
            }
        }
        return count
    }

    /**
     * Returns the lowest-index pending option of the "sort" section, or null when that section is
     * missing or has no pending bit.
     */
    override fun getSortFilter(): FilterModel? {
        val section = filtersByProperty["sort"] ?: return null
        for (i in section.options.indices) {
            if (section.tempSelectionSet.get(i)) {
                return section.options[i]
            }
        }
        return null
    }
}
