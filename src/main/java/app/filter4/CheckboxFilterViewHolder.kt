/*
 * Renders one filter section as a column of checkboxes, one per option, and writes each check
 * change into the section's temporary selection. bind must run before any checkbox event, because
 * it sets the lateinit filterModel that the change handler reads.
 */
package app.filter4

import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import analytics2.FoodAnalytics
import app.filter2.FilterAdapter
import app.model.FilterModel
import app.model.FilterSectionModel
import app.ui.binding.AbstractLinearLayoutBinding
import app.ui.binding.FilterCheckboxBinding

class CheckboxFilterViewHolder(private val binding: AbstractLinearLayoutBinding, private val listener: FilterAdapter.FilterListener) : RecyclerView.ViewHolder(binding.root),  CompoundButton.OnCheckedChangeListener {

    private lateinit var filterModel: FilterSectionModel

    private fun renderCheckboxes(items: List<FilterModel>) {
        // The holder is reused across sections, so old checkboxes are removed first. Without this,
        // each bind would append duplicates.
        binding.rootLayout.removeAllViews()
        items.forEachIndexed { index, item ->
            val checkboxItem = FilterCheckboxBinding.inflate(LayoutInflater.from(itemView.context)).root
            // The view id carries the option index, which onCheckedChanged reads back as the
            // position in options and tempSelectionSet; for example, the third checkbox gets id 2.
            checkboxItem.id = index
            checkboxItem.text = item.name
            checkboxItem.isChecked = filterModel.tempSelectionSet[index]
            // The listener is attached after isChecked is set, so the initial state does not fire
            // onCheckedChanged.
            checkboxItem.setOnCheckedChangeListener(this)
            binding.rootLayout.addView(checkboxItem)
        }
    }


    fun bind(filterModel: FilterSectionModel) {
        this.filterModel = filterModel
        binding.setViewModel(filterModel)
        renderCheckboxes(filterModel.options)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Only sections whose propertyType is "filter" are logged, and only for an id inside
            // the options range.
            if ("filter" == (filterModel.propertyType)) {
                if (filterModel.options.size > 0 && buttonView!!.id >= 0 && buttonView.id < filterModel.options.size)
                    FoodAnalytics.logFilterEvent("FV2_FilterFilter", filterModel.options[buttonView.id].name)
            }
            filterModel.selectTemp(buttonView!!.id)
        } else
            filterModel.deselectTemp(buttonView!!.id)

        // The adapter listener is notified after every change, whether the box was checked or
        // unchecked.
        listener.onClear()
    }
}
