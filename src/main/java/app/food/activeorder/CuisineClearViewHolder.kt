/*
 * Hosts the horizontal cuisine filter row and its clear link. bind builds a CuisineAdapter and
 * passes this holder as the CuisineSelectListener, so cuisine taps write back selectedPosition. It
 * then scrolls to a selected cuisine and shows the clear link only while some cuisine is selected.
 */
package app.food.activeorder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.home.CuisineAdapter
import app.food.home.FoodHomeAdapter
import app.model.CuisineModel
import com.ixdenix.user.R

class CuisineClearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    CuisineViewHolder.CuisineSelectListener {

    /**
     * The remembered scroll target, kept across binds; 0 also stands for "nothing remembered".
     */
    private var selectedPosition = 0
    private val clearView: TextView = itemView.findViewById(R.id.tvClear)
    @Suppress("UNCHECKED_CAST")
    fun bind(
        cuisines: ArrayList<*>?,
        listener: FoodHomeAdapter.FoodHomeListener?
    ) {

        // Only used when every element is a CuisineModel
        val filteredList = cuisines
            ?.filterIsInstance<CuisineModel>()
            ?.toCollection(ArrayList())
            ?.takeIf { it.size == cuisines?.size }

        filteredList?.let {
            if (it.isNotEmpty()) {
                val rvCuisine: RecyclerView = itemView.findViewById(R.id.rvCuisineItems)
                rvCuisine.adapter = CuisineAdapter(it, listener, this)
                rvCuisine.layoutManager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // The first selected item sets the target only when nothing is remembered. With
                // items [a, b*, c] and selectedPosition 0, the target becomes 1, while a
                // remembered 2 would be kept.
                for ((index, item) in it.withIndex()) {
                    if (item.isSelected) {
                        if (selectedPosition == 0) {
                            selectedPosition = index
                        }

                        clearView.visibility = View.VISIBLE
                        // Tapping clear calls onRetryClicked and forgets the remembered position.
                        clearView.setOnClickListener {
                            listener?.onRetryClicked()
                            selectedPosition = 0
                        }

                        rvCuisine.scrollToPosition(selectedPosition)
                        return@let
                    }
                }

                // Default scroll to selectedPosition
                rvCuisine.scrollToPosition(selectedPosition)
                // Reached only when no item is selected. An empty list skips this block entirely
                // and leaves the clear link as it was.
                clearView.visibility = View.GONE
            }
        }
    }

    override fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
