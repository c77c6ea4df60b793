/*
 * Lists filter sections, one row per FilterSectionModel, and picks each row's layout from the
 * section's selectionType. setFilters copies the sections in and reverts the FilterStore's pending
 * changes. Every view holder gets the same clearListener, whose onClear posts a BitSetState on the
 * default EventBus. That state records whether the store holds any filter and whether it has
 * unsaved changes. clearFilters empties the store and posts the same event.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.bitstate.BitSetState
import app.filter.FilterStore
import app.filter4.CheckboxFilterViewHolder
import app.filter4.ChipFilterViewHolder
import app.filter4.FilterSectionViewHolder
import app.filter4.WeightFilterViewHolder
import app.model.FilterModel
import app.model.FilterSectionModel
import app.ui.binding.AbstractLinearLayoutBinding
import app.ui.binding.FoodChipsBinding
import app.ui.binding.ListViewModelBinding
import com.ixdenix.user.R
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.BitSet

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var filterForm: FilterStore
    private val filters: ArrayList<FilterSectionModel> = ArrayList()
    /**
     * Every event carries this same BitSet instance, which the next update overwrites.
     */
    private val selectedFilters = BitSet()
    private val clearListener: FilterListener = object : FilterListener {
        override fun onClear() {
            postFilterEvent()
        }
    }

    private fun postFilterEvent() {
        EventBus.getDefault().post(BitSetState(updateSelectedBits()))
    }

    private fun updateSelectedBits(): BitSet {
        // Bit 0 is set when the store is not empty and bit 1 when it has changes. For example, a
        // store with one applied, unchanged filter gives bit 0 on and bit 1 off.
        selectedFilters[0] = !filterForm.isEmpty()
        selectedFilters[1] = !filterForm.hasNoChanges()
        return selectedFilters
    }

    /**
     * Callable before setFilters: while filterForm is unset, the isInitialized checks skip the
     * store and the event, but the list is still refreshed.
     */
    fun clearFilters() {
        if (::filterForm.isInitialized) filterForm.clear()
        notifyDataSetChanged()
        if (::filterForm.isInitialized) postFilterEvent()
    }

    /**
     * Each section is rebuilt with all its options. The other fields, including both selection
     * sets, are passed along as given.
     */
    fun setFilters(filters: ArrayList<FilterSectionModel>, filterForm: FilterStore) {
        // Each section's option list is copied into a new ArrayList, so adding or removing options
        // in the caller's sections afterwards leaves these rows unchanged.
        val tempClones = ArrayList<FilterSectionModel>()
        for (sectionModel in filters) {
            val tempClone = ArrayList<FilterModel>()
            for (filterModel in sectionModel.options) {
                tempClone.add(filterModel)
            }
            val filterSectionModel = FilterSectionModel(sectionModel.filterName, sectionModel.propertyType, tempClone, sectionModel.attributes, sectionModel.priority, sectionModel.selectionType, sectionModel.selectionSet, sectionModel.tempSelectionSet)
            tempClones.add(filterSectionModel)
        }
        this.filters.clear()
        this.filters.addAll(tempClones)
        this.filterForm = filterForm
        // Pending changes in the supplied store are reverted every time the sections are replaced.
        filterForm.revertChanges()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Each known holder type binds the section at its position; a holder of any other type is
        // left unbound.
        if (holder is ChipFilterViewHolder) {
            holder.bind(filters[i])
        } else if (holder is CheckboxFilterViewHolder) {
            holder.bind(filters[i])
        } else if (holder is FilterSectionViewHolder) {
            holder.bind(filters[i])
        } else if (holder is WeightFilterViewHolder) {
            holder.bind(filters[i])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view type is the section's selectionType: 2 gives the checkbox layout, 3 a list, 4
        // the delivery-fee slider, and any other value, such as 1, the single-choice chip layout.
        return when (i) {
            2 -> {
                val binding: AbstractLinearLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_multi, parent, false)
                CheckboxFilterViewHolder(binding, clearListener)
            }
            3 -> {
                val binding: ListViewModelBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_multi_list, parent, false)
                FilterSectionViewHolder(binding, clearListener)
            }
            4 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_fee_slider, parent, false)
                WeightFilterViewHolder(view, clearListener)
            }
            else -> {
                val binding: FoodChipsBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_filter_single, parent, false)
                ChipFilterViewHolder(binding, clearListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun getItemViewType(position: Int): Int {
        return filters[position].selectionType
    }

    interface FilterListener {
        fun onClear()
    }
}
