/*
 * Defines a serializable store for filter sections in which each section keeps a pending
 * selection, edited by the filter screen, and an applied selection that only commit() updates. It
 * also answers counts, ids and lookups over those selections and holds a separate modified flag.
 */
package app.filter

import app.model.FilterModel
import app.model.FilterSectionModel
import java.io.Serializable

interface FilterStore : Serializable {
    fun clear()
    fun getAppliedKeys(): ArrayList<String>
    fun getAppliedValues(): ArrayList<String>
    fun setFilters(filterList: List<FilterSectionModel>)
    fun getFilterValues(): HashMap<String, String>
    fun setModified(modified: Boolean)
    fun clearProperty(propertyType: String)
    fun revertChanges()
    fun isModified(): Boolean
    fun isEmpty(): Boolean
    fun commit()
    fun resetChanges()
    fun getSortFilter(): FilterModel?
    fun removeFilter(propertyType: String, filterId: String)
    fun size(): Int
    fun isFilterSelected(filterModel: FilterModel): Boolean
    fun getSelectedIds(): String
    fun registerFilters(filters: List<FilterModel>)
    fun add(propertyType: String, filterId: String)
    fun hasNoChanges(): Boolean
}
