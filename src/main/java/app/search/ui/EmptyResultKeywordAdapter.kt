package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import searchresult.SearchResultActionListener

/**
 * Basic Adapter class, meant to be used to provide keywords combined with
 * {@link SearchEmptyResultViewHolder}.
 *
 * Prerequisites: list od keywords to be displayed and listner to provide callbacks to the view.
 *
 * @see SearchEmptyResultViewHolder
 */
class EmptyResultKeywordAdapter constructor(
    private val keywords : ArrayList<String>,
    private val listener : SearchResultActionListener?
) : RecyclerView.Adapter<KeywordViewHolder>() {

    /**
     * Inflates without attaching to the parent so RecyclerView can add the view itself; every
     * holder gets the same nullable listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KeywordViewHolder {

        return KeywordViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_empty_result_keyword, parent, false),
            listener
        )
    }

    /**
     * position indexes keywords directly, so the list must not change size while this adapter is
     * attached.
     */
    override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) = holder.bind(keywords[position])

    override fun getItemCount(): Int = keywords.size
}
