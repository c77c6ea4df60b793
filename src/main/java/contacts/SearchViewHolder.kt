/*
 * Row that echoes the current search text; create inflates item_search and bind shows the query.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val searchText: AppCompatTextView = itemView.findViewById(R.id.searchText)

    companion object {

        fun create(parent: ViewGroup): SearchViewHolder {

            val holder = SearchViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search, parent, false)
            )

            return holder
        }
    }

    fun bind(searchedText: String) {

        // The text is wrapped in single quotes, so abc is shown as 'abc' and an empty query shows
        // ''.
        searchText.text = "'$searchedText'"
    }
}
