/*
 * Shows one flat filter with a label and an icon, and forwards clicks to an ItemListener that the
 * owner assigns after creation.
 */
package app.filter4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.FlatFilterModel
import app.ui.binding.ItemBaseBinding
import app.imageui.ImageLoader

class FilterItemViewHolder(private val binding: ItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {

    lateinit var listener : ItemListener

    init {
        itemView.setOnClickListener {
            // Clicks are ignored until the listener is assigned and an item has been bound.
            if (this::listener.isInitialized && binding.item != null) {
                listener.onItemClick(binding.item!!)
            }

        }
    }

    fun bind(filter: FlatFilterModel){
        binding.setItem(filter)
        ImageLoader.create(itemView.context)
                .loadPath(if(filter.selected) filter.selectedImage else filter.unselectedImage)
                .into(binding.icon)

        // The icon is hidden when either image path is empty, even though a load is still
        // requested above.
        binding.icon.visibility =if(filter.selectedImage.isEmpty() || filter.unselectedImage.isEmpty()) View.GONE else View.VISIBLE
    }
    interface ItemListener   {
        fun onItemClick(item: FlatFilterModel)
    }
}
