/*
 * Binds a trending keyword row: shows the item's keyword and reports a tap anywhere on the row as
 * a selection of that item.
 */
package app.search.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.search2.SearchResultItem
import searchresult.SearchListActionsListener

class TrendyKeywordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(trendyKeyword: SearchResultItem, listener: SearchListActionsListener) {
        itemView.findViewById<TextView>(R.id.tvKeyword).text = trendyKeyword.keyword
        // Rebinding a recycled row replaces its click listener, so a tap always reports the item
        // bound last.
        itemView.setOnClickListener { onKeywordClicked(listener, trendyKeyword, it) }
    }

    private fun onKeywordClicked(
        listener: SearchListActionsListener,
        trendyKeyword: SearchResultItem,
        view: View
    ) {
        listener.onItemSelected(trendyKeyword)
    }
}
