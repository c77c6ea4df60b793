/*
 * Lets DiffUtil match cuisine entries by filterModel id and rebind them only when the name or the
 * selection changes.
 */
package diffutil

import androidx.recyclerview.widget.DiffUtil
import app.model.CuisineModel

class ItemDiffCallback : DiffUtil.ItemCallback<CuisineModel>() {

    override fun areContentsTheSame(oldItem: CuisineModel, newItem: CuisineModel): Boolean {
        return oldItem.filterModel.name == newItem.filterModel.name &&
                oldItem.isSelected == newItem.isSelected
    }

    override fun areItemsTheSame(oldItem: CuisineModel, newItem: CuisineModel): Boolean {
        // The same id with a new name counts as a changed item, not a new one.
        return oldItem.filterModel.id == newItem.filterModel.id
    }
}
