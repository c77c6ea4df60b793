package app.search.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixdenix.user.R
import food.search2.SearchItemsHolder
import searchresult.SearchListActionsListener

/**
 * ViewHolder class to be used for displaying trendy keywords.
 *
 * Prerequisites: pass root view of this view holder.
 *
 * @see TrendyKeywordAdapter
 */
class TrendyKeywordsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val shimmerFrameLayout: ShimmerFrameLayout = itemView.findViewById(R.id.sflKeywords)
    private val keywordList: RecyclerView = itemView.findViewById(R.id.rvKeywords)
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)

    /**
     * Provides view corresponding to main keywords. If provided list in [searchedKeywordHolder] is empty
     * a loader is shown, otherwise the provided keywords are presented as list of views.
     *
     * @param searchedKeywordHolder holder of trendy keywords to be presented as list
     * @param listener listener providing callbacks when onClick of any of the keyword is performed.
     */
    fun bind(
        searchedKeywordHolder: SearchItemsHolder,
        listener: SearchListActionsListener
    ) {
        // An empty list means the keywords are still loading, so the shimmer is shown and the
        // title and keyword list are hidden.
        if (searchedKeywordHolder.items.isEmpty()) {
            shimmerFrameLayout.startShimmer()
            shimmerFrameLayout.visibility = View.VISIBLE
            titleView.visibility = View.GONE
            keywordList.visibility = View.GONE
        } else {
            // Once keywords exist, the shimmer is swapped out for the title and the keyword list.
            shimmerFrameLayout.stopShimmer()
            shimmerFrameLayout.visibility = View.GONE
            titleView.visibility = View.VISIBLE
            keywordList.visibility = View.VISIBLE
            // The layout manager and adapter are rebuilt on every bind, so the list always shows
            // the latest holder's items.
            keywordList.layoutManager = FlexboxLayoutManager(itemView.context).apply {
                flexDirection = FlexDirection.ROW
            }
            keywordList.adapter =
                TrendyKeywordAdapter(searchedKeywordHolder.items, listener)
        }
    }
}
