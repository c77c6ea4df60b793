/*
 * Callbacks for choosing a search result item or a cuisine header.
 */
package searchresult

import app.model.CuisineModel
import food.search2.SearchResultItem

interface SearchListActionsListener {
    fun onItemSelected(item: SearchResultItem)
    fun onHeaderSelected(cuisine: CuisineModel)
}
