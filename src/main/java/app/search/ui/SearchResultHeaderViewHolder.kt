package app.search.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.search2.SearchHeaderModel
import searchresult.SearchResultActionListener

/**
 * Basic ViewHolder class, meant to be used as a header for the search result.
 *
 * Pass root view of the view holder, and listener which provides callbacks when search is to be cancelled.
 */
class SearchResultHeaderViewHolder(itemView: View, private val listener: SearchResultActionListener?) :
    RecyclerView.ViewHolder(itemView) {

    private val tvResultCount = itemView.findViewById<TextView>(R.id.tv_result_count)
    private val  llSelectedCuisine = itemView.findViewById<LinearLayout>(R.id.ll_selected_cuisine)

    /**
     * Updates the views of the header with the provided [searchHeaderModel].
     *
     * @param searchHeaderModel consists of the values which are to be exposed by the header view.
     */
    fun bind(searchHeaderModel: SearchHeaderModel) {
        // With no cuisine, the header shows the raw search text. With a cuisine, it shows a
        // formatted match count and the cuisine row.
        if(searchHeaderModel.cuisineText.isEmpty()) {
            llSelectedCuisine.visibility = View.GONE
            tvResultCount.text = searchHeaderModel.searchText
        } else {
            llSelectedCuisine.visibility = View.VISIBLE
            val tvSelectedCuisine = itemView.findViewById<TextView>(R.id.tv_selected_cuisine)
            val ivClearCuisine = itemView.findViewById<ImageView>(R.id.iv_clear_cuisines)
            val format = itemView.context.getString(R.string.text_results_matched)
            // count is formatted into the text_results_matched string.
            tvResultCount.text = String.format( format, searchHeaderModel.count)

            // The row is hidden right away instead of waiting for a rebind, and it is hidden even
            // when the listener is null.
            ivClearCuisine.setOnClickListener {
                listener?.onSearchCleared()
                llSelectedCuisine.visibility = View.GONE
            }
            tvSelectedCuisine.text = searchHeaderModel.cuisineText
        }
    }
}
