package app.search.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import searchresult.SearchResultActionListener

/**
 * Basic ViewHolder class, meant to be used to provide views for keywords.
 *
 * Prerequisites: pass root view of this view holder and listner to provide callbacks when onClick is performed.
 *
 * @see EmptyResultKeywordAdapter
 */
class KeywordViewHolder constructor(
    itemView: View,
    private val listener : SearchResultActionListener?
): RecyclerView.ViewHolder(itemView) {

    /**
     * Each bind replaces the click listener, so a recycled view reports only its latest keyword;
     * with a null listener clicks do nothing.
     */
    fun bind(keyword : String) {
        itemView.findViewById<TextView>(R.id.tvKeyword).text = keyword
        itemView.setOnClickListener {
            listener?.onKeywordSelected(keyword)
        }
    }
}
