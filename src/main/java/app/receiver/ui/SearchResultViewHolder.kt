/*
 * Shows the text the user searched for in a single result row. The static create inflates the
 * layout into the parent without attaching it.
 */
package app.receiver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import az.IdRes
import az.LayoutRes

class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): SearchResultViewHolder {
            return SearchResultViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    LayoutRes.item_search_result,
                    parent,
                    false
                )
            )
        }
    }

    private val searchTextView = itemView.findViewById<AppCompatTextView>(IdRes.searchText)

    /**
     * The text is wrapped in single quotes, so a search for abc displays 'abc'.
     */
    fun bindSearchText(searchedText: String) {
        searchTextView.text = "'$searchedText'"
    }
}
