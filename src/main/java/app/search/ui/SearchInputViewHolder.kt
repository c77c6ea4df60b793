package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

/**
 * Basic ViewHolder class, meant to be used to provide input text view.
 *
 * Prerequisites: pass view of this viewholder.
 */
class SearchInputViewHolder(private val binding: TextBinding, private val listener: SearchListener) :
    RecyclerView.ViewHolder(binding.root) {

    interface SearchListener {

        /**
         * @param text Input text to be used for search.
         */
        fun onSearch(text: String)
    }

    /**
     * The listener is set once and reads the text at click time; a null text is sent as an empty
     * string.
     */
    init {
        itemView.setOnClickListener {
            listener.onSearch(binding.text ?: "")
        }
    }

    /**
     * @param search Text which is to be used as input search text.
     */
    fun setSearchText(search: String) {
        binding.text = search
    }
}
