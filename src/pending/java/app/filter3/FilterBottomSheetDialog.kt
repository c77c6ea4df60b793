package app.filter3

import android.content.Context
import app.filter.FilterStore
import app.model.FilterSectionModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Placeholder of the filter sheet of p07-food-discovery, which is not built yet: it only lets the
 * food screens name the sheet. Opening it fails.
 */
class FilterBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    fun initFilters(filterSectionModels: ArrayList<FilterSectionModel>, filterForm: FilterStore, listener: FilterApplyListener) {
        throw UnsupportedOperationException("not built yet")
    }

    interface FilterApplyListener {
        fun onFilterApplied(filterForm: FilterStore?)
    }
}
