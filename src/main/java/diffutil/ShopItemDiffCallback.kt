/*
 * Compares flat filter items for DiffUtil. The id decides identity, and the selected flag and name
 * decide whether a matched row is rebound.
 */
package diffutil

import androidx.recyclerview.widget.DiffUtil
import app.model.FlatFilterModel

class ShopItemDiffCallback : DiffUtil.ItemCallback<FlatFilterModel>() {
    override fun areItemsTheSame(
        oldItem: FlatFilterModel,
        newItem: FlatFilterModel
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: FlatFilterModel,
        newItem: FlatFilterModel
    ): Boolean {
        // Toggling selected alone is enough to rebind the row.
        return oldItem.selected == newItem.selected && oldItem.name == newItem.name
    }
}
