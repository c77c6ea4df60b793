/*
 * Shows the options of one filter section as CuisineModel items and records taps against the
 * section's temporary selection. setFilterSection must run first, because filterSectionModel is
 * lateinit and the other members read it. A tap toggles the temp selection, notifies the listener
 * and may log an analytics event.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import analytics2.FoodAnalytics
import diffutil.ItemDiffCallback
import app.filter4.CuisineViewHolder
import app.model.CuisineModel
import app.model.FilterSectionModel
import app.ui.binding.ItemShapeImageBinding
import com.ixdenix.user.R
import java.util.ArrayList

class CuisineAdapter(
        private val listener: FilterAdapter.FilterListener) : ListAdapter<CuisineModel, CuisineViewHolder>(ItemDiffCallback()), CuisineViewHolder.CuisineListener {

    private lateinit var filterSectionModel: FilterSectionModel

    /**
     * Item i pairs options[i] with tempSelectionSet[i], so option 2 is shown selected when entry 2
     * of the temp set is on.
     */
    private fun buildItems() {
        val filterItems = filterSectionModel.options
        val cuisineModels: MutableList<CuisineModel> = ArrayList()
        for (i in filterItems.indices) {
            val filterModel = filterItems[i]
            val selected = filterSectionModel.tempSelectionSet[i]
            val cuisineModel = CuisineModel(filterModel, selected)
            cuisineModels.add(cuisineModel)
        }
        submitList(cuisineModels)
    }

    override fun getCuisineAt(i: Int): CuisineModel {
        filterSectionModel.toggleTemp(i)
        listener.onClear()
        val item = getItem(i)
        // The item comes from the last submitted list, which this method does not rebuild; the
        // event is logged only when that item's isSelected is false.
        if (!item.isSelected) FoodAnalytics.logFilterEvent("FV2_Filtercuisines", item.filterModel.name)
        return item
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CuisineViewHolder {
        val binding: ItemShapeImageBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_cuisine, parent, false)
        return CuisineViewHolder(binding, this)
    }

    fun setFilterSection(filterSectionModel: FilterSectionModel) {
        this.filterSectionModel = filterSectionModel
        buildItems()
    }

    override fun onBindViewHolder(holder: CuisineViewHolder, i: Int) {
        holder.bind(getItem(i))
    }
}
