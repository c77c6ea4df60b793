/*
 * Renders one filter section as a cloud of ComplexChip views, one per option, and mirrors chip
 * selection into the section's temporary selection. The chip cloud reports events back through the
 * ChipListener registered at construction. Each event updates filterModel, which bind sets and
 * which must be bound first, and then notifies the adapter listener.
 */
package app.filter4

import androidx.recyclerview.widget.RecyclerView
import analytics2.FoodAnalytics
import app.filter2.FilterAdapter
import app.model.FilterModel
import app.model.FilterSectionModel
import app.ui.binding.FoodChipsBinding
import com.ixdenix.user.ui.food.custom.chip.ComplexChip
import com.ixdenix.user.ui.food.custom.chip.ChipListener

class ChipFilterViewHolder(private val binding: FoodChipsBinding, private val listener: FilterAdapter.FilterListener) : RecyclerView.ViewHolder(binding.root), ChipListener {

    private lateinit var filterModel: FilterSectionModel

    init {
        // The holder registers itself once, so rebinding to another section reuses the same
        // listener.
        binding.complexChipCloud.setChipListener(this)
    }

    private fun renderChips(items: List<FilterModel>) {
        // Old chips are cleared because the holder is reused for other sections.
        binding.complexChipCloud.removeAllViews()
        items.forEachIndexed { index, item ->
            val chip = ComplexChip.Properties.Builder()
                    .listener(binding.complexChipCloud)
                    .filterName(item.name)
                    .selectedImage(item.selectedImage)
                    .unselectedImage(item.unselectedImage)
                    .index(index)
                    .selected(filterModel.tempSelectionSet[index])
                    .build(itemView.context)
            binding.complexChipCloud.addView(chip)
        }
    }


    fun bind(filterModel: FilterSectionModel) {
        this.filterModel = filterModel
        binding.setData(filterModel)
        renderChips(filterModel.options)
    }

    override fun onChipSelected(index: Int) {
        // Logging needs an in-range index and a known propertyType; other types such as "filter"
        // are not logged here.
        if (filterModel.options.size > 0 && index >= 0 && index < filterModel.options.size) {
            val filterName = filterModel.options[index].name
            when (filterModel.propertyType) {
                "delivery" -> FoodAnalytics.logFilterEvent("FV2_FilterDeliveryCharge", filterName)
                "sort" -> FoodAnalytics.logFilterEvent("FV2_FilterSort", filterName)
                "rating" -> FoodAnalytics.logFilterEvent("FV2_FilterRating", filterName)
            }

        }
        // The selection is applied even when the index failed the range check above.
        filterModel.selectTemp(index)
        listener.onClear()
    }

    override fun onChipDeselected(index: Int) {
        filterModel.deselectTemp(index)
        listener.onClear()
    }
}
