/*
 * Shows MelleTecArea rows on top of CityAdapter's placeholder logic. The placeholder view type is
 * created by the parent as a shimmer row, and every other type becomes a ZoneAreaViewHolder. Items
 * come from the parent's list through getItems, and the last row is told to hide its separator.
 */
package app.melletec

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMelleTecAreaSearchBinding
import com.ixdenix.user.entities.zenlevik.MelleTecArea

class ZoneAreaAdapter<T>(private val itemClickListener: CityAdapter.OnItemClickListener<T>) :
    CityAdapter<T>(itemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Compares against the parent's placeholder type so both adapters agree on which rows are
        // shimmer.
        return if (viewType == this.getPlaceholderViewType()) {
            super.onCreateViewHolder(parent, viewType)
        } else {
            val itemBinding = ItemMelleTecAreaSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ZoneAreaViewHolder(itemBinding, itemClickListener)
        }
    }

    /**
     * Casts items to MelleTecArea instead of City. Shimmer holders fall through and bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ZoneAreaViewHolder<*> -> {
                val item = this.getItems()[position] as MelleTecArea
                (holder as ZoneAreaViewHolder<MelleTecArea>).bind(item, position == this.getItems().size -1)
            }
        }
    }
}
