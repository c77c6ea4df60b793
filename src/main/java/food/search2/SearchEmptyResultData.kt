/*
 * Holds empty-result state: keywords, a filtered flag, and an emptiness flag defaulting to true.
 */
package food.search2

data class SearchEmptyResultData(
    val isItemsListEmpty: Boolean = true,
    val keywords: ArrayList<String>,
    val isFiltered : Boolean
)
