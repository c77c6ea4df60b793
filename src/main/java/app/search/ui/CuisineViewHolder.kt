/*
 * Binds one cuisine card in a horizontal row. Its outer margins depend on the card's adapter
 * position, so the first and last cards get a wider outer gap. It loads the cuisine's selected
 * image over a placeholder colour, shows the name and sends clicks to the listener. The caller
 * passes `size` so the last position can be found.
 */
package app.search.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.user.R
import app.imageui.ImageLoader
import app.model.CuisineModel
import searchresult.SearchListActionsListener

/**
 * Basic ViewHolder class, meant to be used to provide cuisine item view.
 *
 * Prerequisites: pass root view of this view holder.
 */
class CuisineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val ivCuisineItem = itemView.findViewById<ShapeableImageView>(R.id.ivCuisineItem)

    fun bind(cuisine: CuisineModel, size: Int, listener: SearchListActionsListener) {
        val leftMargin = itemView.context.resources.getDimension(R.dimen.default_16dp).toInt()
        val rightMargin = itemView.context.resources.getDimension(R.dimen.default_6dp).toInt()
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // With size 5, position 0 gets 16dp start and 6dp end, position 4 gets 6dp start and 16dp
        // end, and positions 1–3 get 6dp on both sides; with size 1, position 0 takes the first
        // branch.
        when (bindingAdapterPosition) {
            0 -> {
                layoutParams.marginStart = leftMargin
                layoutParams.marginEnd = rightMargin
            }
            size-1 -> {
                layoutParams.marginStart = rightMargin
                layoutParams.marginEnd = leftMargin
            }
            else -> {
                layoutParams.marginStart = rightMargin
                layoutParams.marginEnd = rightMargin
            }
        }
        ImageLoader.create(itemView.context).loadPath(cuisine.filterModel.selectedImage).placeholderId(R.color.colorDisabled).into(
            ivCuisineItem)
        itemView.findViewById<TextView>(R.id.tvCuisineName).text = cuisine.filterModel.name
        // The listener is replaced on every bind, so a recycled holder reports the cuisine it
        // currently shows.
        itemView.setOnClickListener { listener.onHeaderSelected(cuisine) }
    }
}
