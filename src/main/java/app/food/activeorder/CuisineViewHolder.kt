/*
 * Binds one cuisine tile in the filter row: margins that depend on whether it is first, last or in
 * between, the cuisine image and name, and a red name plus a visible border when the model is
 * selected. A tap reports the change to the FoodHomeListener and tells the owning
 * CuisineSelectListener which position to remember. It also restyles the tile at once, without
 * waiting for a rebind.
 */
package app.food.activeorder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.food.home.FoodHomeAdapter
import app.imageui.ImageLoader
import app.model.CuisineModel
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R

class CuisineViewHolder(itemView: View, private val listener: CuisineSelectListener) : RecyclerView.ViewHolder(itemView) {

    private val cuisineImage: ShapeableImageView = itemView.findViewById(R.id.ivCuisineItem)
    private val selectedBorder: ShapeableImageView = itemView.findViewById(R.id.ivSelectedBorder)
    private val nameView: TextView = itemView.findViewById(R.id.tvCuisineName)
    private val context: Context = itemView.context

    /**
     * Lets a tile report a position to its owner, which uses it as the scroll target on the next
     * bind.
     */
    interface CuisineSelectListener {
        fun setSelectedPosition(selectedPosition: Int)
    }

    fun bind(cuisineModel: CuisineModel, itemCount: Int, foodHomeListener: FoodHomeAdapter.FoodHomeListener?) {
        val size16Px = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val size6Px = context.resources.getDimension(R.dimen.default_6dp).toInt()
        // The same edge rule as the collection tiles: with itemCount 4, position 0 gets 16/6,
        // position 3 gets 6/16, and positions 1 and 2 get 6/6.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        if (bindingAdapterPosition == 0) {
            params.marginStart = size16Px
            params.marginEnd = size6Px
        } else if (bindingAdapterPosition == itemCount - 1) {
            params.marginStart = size6Px
            params.marginEnd = size16Px
        } else {
            params.marginStart = size6Px
            params.marginEnd = size6Px
        }
        ImageLoader.create(context)
            .loadPath(cuisineModel.filterModel.selectedImage)
            .placeholderId(R.color.colorDisabled)
            .into(cuisineImage)
        nameView.text = cuisineModel.filterModel.name
        if (cuisineModel.isSelected) {
            nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_red
                )
            )
            selectedBorder.visibility = View.VISIBLE
        } else {
            nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_normal
                )
            )
            // INVISIBLE, not GONE, keeps the border's layout space reserved.
            selectedBorder.visibility = View.INVISIBLE
        }
        // The branch is chosen from cuisineModel.isSelected as it was bound. Nothing here flips
        // that flag, so a second tap before a rebind takes the same branch again.
        itemView.setOnClickListener {
            // Tapping a selected cuisine reports onCategoryFiltered (removing it) and resets the
            // remembered index to 0; tapping an unselected one reports onCuisineSelected (adding
            // it) and remembers its position.
            if (cuisineModel.isSelected) {
                foodHomeListener?.onCategoryFiltered(cuisineModel)
                listener.setSelectedPosition(0)
                nameView.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal))
                selectedBorder.visibility = View.INVISIBLE
            } else {
                foodHomeListener?.onCuisineSelected(cuisineModel)
                listener.setSelectedPosition(bindingAdapterPosition)
                nameView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red))
                selectedBorder.visibility = View.VISIBLE
            }
        }
    }
}
