/*
 * Shows one cuisine as an image item whose click flips the isSelected flag of the model that the
 * listener returns. The binding is updated directly, so the adapter is not notified of the change.
 */
package app.filter4

import androidx.recyclerview.widget.RecyclerView
import app.model.CuisineModel
import app.ui.binding.ItemShapeImageBinding

class CuisineViewHolder(private val binding: ItemShapeImageBinding, private val listener: CuisineListener) : RecyclerView.ViewHolder(binding.root) {


    init {
        binding.root.setOnClickListener {
            // The model is looked up by position at click time, so a recycled holder always
            // toggles the item it currently shows.
            val model = listener.getCuisineAt(bindingAdapterPosition)
            model.isSelected = !model.isSelected
            binding.setSelected(model.isSelected)
        }
    }

    fun bind(cuisineModel: CuisineModel) {

        binding.setItem(cuisineModel.filterModel)
        binding.setSelected(cuisineModel.isSelected)
    }

    interface CuisineListener {
        fun getCuisineAt(position: Int): CuisineModel
    }
}
