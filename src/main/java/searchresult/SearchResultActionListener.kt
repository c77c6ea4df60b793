/*
 * Keyword and clear callbacks, which the base fragment hands to the adapter as its header
 * listener.
 */
package searchresult

interface SearchResultActionListener {
    fun onKeywordSelected(keyword: String)
    fun onSearchCleared()
}
