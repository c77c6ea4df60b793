/*
 * Shows a single filter entry and forwards debounced taps to a FilterListener assigned after
 * creation. Taps made before that assignment are ignored.
 */
package app.filter4

import androidx.recyclerview.widget.RecyclerView
import app.model.FlatFilterModel
import app.ui.binding.PresenterBinding
import app.util2.DebouncedClickListener

class FilterViewHolder(private val binding: PresenterBinding) : RecyclerView.ViewHolder(binding.root) {

    lateinit var filterListener : FilterListener

    init {
        itemView.setOnClickListener(DebouncedClickListener {
            if (this::filterListener.isInitialized)
                filterListener.onFilterClick()
        })
    }
    fun bind(filter: FlatFilterModel){
        binding.setViewModel(filter)
    }

    interface FilterListener  {
        fun onFilterClick()
    }

}
