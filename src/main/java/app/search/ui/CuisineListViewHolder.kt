package app.search.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import app.food.search.CuisineAdapter
import app.model.CuisineModel
import searchresult.SearchListActionsListener

/**
 * @param itemView pass root view of this view holder
 * @see LinearLayoutManager
 */
class CuisineListViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * @param list consists of cuisines to be displayed
     * @param listener provides callback when item is selected
     *
     * @see CuisineAdapter
     */
    fun bindCuisines(list: ArrayList<CuisineModel>?, listener: SearchListActionsListener) {
        // With a null or empty list nothing is set, so the list keeps whatever adapter it already
        // had.
        if (!list.isNullOrEmpty()) {
            val rvCuisineItems = itemView.findViewById<RecyclerView>(R.id.rvCuisineItems)
            // The adapter and layout manager are both replaced on every bind.
            rvCuisineItems.adapter = CuisineAdapter(list, listener)
            rvCuisineItems.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }
}
