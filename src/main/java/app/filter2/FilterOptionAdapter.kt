/*
 * Builds a flat row of filter chips from a list of FilterModel options and a FilterStore.
 * setFilterOptions replaces the options and calls buildItems. buildItems turns each option into a
 * FlatFilterModel, with a name and selected flag read from the store, and submits the new list.
 * The row at selectedIndex uses FilterViewHolder with filterLister; the other rows use the flat
 * item layout with filterOptionListener. filterForm is lateinit and must be set before items are
 * built.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import diffutil.ShopItemDiffCallback
import app.filter.FilterStore
import app.filter4.FilterItemViewHolder
import app.filter4.FilterViewHolder
import app.model.FilterModel
import app.model.FlatFilterModel
import app.ui.binding.ItemBaseBinding
import app.ui.binding.PresenterBinding
import com.ixdenix.user.R
import java.util.ArrayList

class FilterOptionAdapter(
        private val filterLister: FilterViewHolder.FilterListener, private val filterOptionListener: FilterItemViewHolder.ItemListener) : ListAdapter<FlatFilterModel, RecyclerView.ViewHolder>(ShopItemDiffCallback()) {

    /**
     * Nothing in this class reassigns it, so the leading row is always position 0.
     */
    private var selectedIndex = 0
    private val options = ArrayList<FilterModel>()
    lateinit var filterForm: FilterStore
    private val flatViewType = 2
    private fun updateSortSection(sortSection: FlatFilterModel) {
        // An empty store counts as having no sort filter, so getSortFilter is only called when the
        // store holds something.
        val sortFilter: FilterModel? = if (!filterForm.isEmpty()) filterForm.getSortFilter() else null
        if (sortFilter == null) {
            sortSection.name = "Sort By"
            sortSection.selected = false
            val sortOptions = sortSection.options
            if (sortOptions != null && sortOptions.isNotEmpty()) {
                for (option in sortOptions) option.isSelected = false
                // With no sort filter, the first sort option becomes the only selected one; for
                // example, options [A, B] end with only A selected. A null or empty option list is
                // left alone.
                sortOptions[0].isSelected = true
            }
        } else {
            sortSection.name = sortFilter.name
            sortSection.selected = true
            val sortOptions = sortSection.options
            // Selection is by name, so every option whose name equals the sort filter's name is
            // marked selected and all others are cleared.
            if (sortOptions != null) for (option in sortOptions) option.isSelected = option.name == sortFilter.name
        }
    }

    fun buildItems() {
        val items = ArrayList<FlatFilterModel>()
        var i = 0
        val size: Int = options.size
        while (i < size) {
            val option = options[i]
            var name = option.name
            // Only the leading row shows the count. For example, "Filters" with a store of size 3
            // becomes "Filters (3)", and a size of 0 leaves the name unchanged.
            if (i == selectedIndex && filterForm.size() > 0) name += " (" + filterForm.size() + ")"
            val selected: Boolean = if (i == selectedIndex) !filterForm.isEmpty() else filterForm.isFilterSelected(option)
            val flatFilter = FlatFilterModel(option.id, name, option.selectedImage, option.unselectedImage, option.priority, option.propertyType, selected)
            if (flatFilter.priority == 1) {
                val options = option.options
                // The sub-option list is attached by reference, so isSelected changes made by
                // updateSortSection land on the option objects in the source FilterModel.
                if (options != null) {
                    flatFilter.options = options
                    for (item in options) {
                        if (item.isSelected && item.priority > 0) {
                            flatFilter.name = item.name
                            flatFilter.selected = true
                            break
                        }
                    }
                }
                // updateSortSection sets name and selected in both branches, after the loop above.
                updateSortSection(flatFilter)
            }
            items.add(flatFilter)
            i++
        }
        submitList(items)
    }

    fun setFilterOptions(list: List<FilterModel>) {
        options.clear()
        options.addAll(list)
        buildItems()
    }

    fun updateSelectedCount() {
        // Edits the submitted item in place without submitting a new list, so the text shows only
        // once the row is rebound; getItem fails when no items have been submitted.
        val flatFilterModel = getItem(selectedIndex)
        flatFilterModel.name = flatFilterModel.name + " (" + filterForm.size() + ")"
        flatFilterModel.selected = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is FilterViewHolder) {
            holder.bind(getItem(i))
        } else if (holder is FilterItemViewHolder) {
            holder.bind(getItem(i))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // i is the view type, which equals selectedIndex only for the leading row; every other row
        // has type 2.
        return if (i == selectedIndex) {
            val binding: PresenterBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter, parent, false)
            val filterViewHolder = FilterViewHolder(binding)
            filterViewHolder.filterListener = filterLister
            filterViewHolder
        } else {
            val binding: ItemBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_flat_filter, parent, false)
            val filterViewHolder = FilterItemViewHolder(binding)
            filterViewHolder.listener = filterOptionListener
            filterViewHolder
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == selectedIndex) selectedIndex else flatViewType
    }

}
