/*
 * Wraps a mutable list of search results as a SearchHomeItem entry.
 */
package food.search2

class SearchItemsHolder : SearchHomeItem {
    var items: ArrayList<SearchResultItem> = ArrayList()
}
