package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import food.search2.SearchResultItem
import searchresult.SearchListActionsListener

/**
 * Keyword adapter used to provide list of views for trendy keywords.
 *
 * Prerequisites: Pass list of trendy keywords and listener which provides callback when keyword is clicked.
 *
 * @see TrendyKeywordViewHolder
 */
class TrendyKeywordAdapter(private val keywords : List<SearchResultItem>, private val listener: SearchListActionsListener) :
    RecyclerView.Adapter<TrendyKeywordViewHolder> () {

    /**
     * The holder is created without the listener; the one shared listener is passed on each bind
     * instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendyKeywordViewHolder {
        return TrendyKeywordViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_trendy_keyword, parent, false)
        )
    }

    /**
     * position indexes keywords directly, so the list must not change size while this adapter is
     * attached.
     */
    override fun onBindViewHolder(holder: TrendyKeywordViewHolder, position: Int) {
        holder.bind(keywords[position], listener)
    }

    override fun getItemCount() = keywords.size

}
