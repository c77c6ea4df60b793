/*
 * Shows a filter section that holds its own nested RecyclerView of cuisines. The CuisineAdapter is
 * created once per holder and shares the section's FilterListener. Each bind swaps the section
 * model into both the binding and that adapter.
 */
package app.filter4

import androidx.recyclerview.widget.RecyclerView
import app.filter2.CuisineAdapter
import app.filter2.FilterAdapter
import app.model.FilterSectionModel
import app.ui.binding.ListViewModelBinding

class FilterSectionViewHolder(private val binding: ListViewModelBinding, private val listener: FilterAdapter.FilterListener) : RecyclerView.ViewHolder(binding.root) {

    private var filterSectionModel: FilterSectionModel? = null
    private val adapter: CuisineAdapter = CuisineAdapter(listener)

    init {
        binding.recyclerView.adapter = adapter
        // Item animations on the nested list are switched off.
        binding.recyclerView.itemAnimator = null
    }

    fun bind(filterSectionModel: FilterSectionModel) {
        this.filterSectionModel = filterSectionModel
        binding.setViewModel(filterSectionModel)
        adapter.setFilterSection(filterSectionModel)
    }
}
