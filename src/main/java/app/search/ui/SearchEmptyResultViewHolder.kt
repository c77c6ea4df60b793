/*
 * Shows the empty-result block or shrinks it away, depending on whether the result list is empty.
 * When it is empty, the item fills its parent and shows a title and a centred flexbox of suggested
 * keywords, whose clicks reach the listener through EmptyResultKeywordAdapter. The clear button
 * appears only when the results were filtered, and it calls onSearchCleared.
 */
package app.search.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.user.R
import food.search2.SearchEmptyResultData
import searchresult.SearchResultActionListener

/**
 * Basic ViewHolder class, meant to be used to show empty search result view.
 *
 * Prerequisites: pass root view of this view holder and listner to provide callbacks
 * when button is clicked or keyword is selected.
 */
class SearchEmptyResultViewHolder (
    view : View,
    private val listener : SearchResultActionListener?
) : RecyclerView.ViewHolder(view) {

    private val clearButton: CustomRedButton = itemView.findViewById(R.id.btnClearFilter)
    private val keywordList: RecyclerView = itemView.findViewById(R.id.rvKeywords)
    private val titleView: TextView = itemView.findViewById(R.id.tvKeywordTitle)

    fun bind(searchEmptyResultData : SearchEmptyResultData) {
        (itemView.layoutParams as RecyclerView.LayoutParams).also { params ->
            if(searchEmptyResultData.isItemsListEmpty) {
                // The layout manager and adapter below are built anew on each bind from the
                // current data's keywords.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                titleView.visibility = View.VISIBLE
                keywordList.visibility = View.VISIBLE
                keywordList.layoutManager = FlexboxLayoutManager(itemView.context).apply {
                    justifyContent = JustifyContent.CENTER
                }
                keywordList.adapter = EmptyResultKeywordAdapter(searchEmptyResultData.keywords, listener)
                if (searchEmptyResultData.isFiltered) {
                    clearButton.visibility = View.VISIBLE
                    clearButton.setOnClickListener {
                        listener?.onSearchCleared()
                    }
                } else {
                    clearButton.visibility = View.GONE
                }
            }
            else{
                // Every view's visibility is set in both branches, so a recycled holder never
                // keeps state from an earlier bind.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                titleView.visibility = View.GONE
                keywordList.visibility = View.GONE
                clearButton.visibility = View.GONE
            }
        }
    }
}
