/*
 * Shows dish search results as one list that each call to showSearchResults rebuilds from scratch.
 * The old rows are cleared, then either a single empty-state row, or a header followed by one row
 * per searched item, is added. The whole list is then pushed to the adapter. It relies on the base
 * fragment for the adapter, the row list, the keywords and the refresh indicator.
 */
package searchresult

import android.os.Bundle
import app.food.events.DishEmptyResultItem
import app.food.events.DishResultHeaderItem
import app.food.events.DishResultItem
import com.ixdenix.user.R
import food.model.SearchedItem
import food.search2.SearchEmptyResultData
import food.search2.SearchHeaderModel

class DishSearchResultFragment : FoodSearchResultListFragment() {

    companion object {
        /**
         * Only the collection id travels in the arguments. The base fragment reads it back in
         * loadArguments, and an empty id means the search is not inside a collection.
         */
        fun newInstance(collectionId: String): DishSearchResultFragment {
            return DishSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putString("key_collection_id", collectionId)
                }
            }
        }
    }

    fun clearItems() {
        resultItems.clear()
        listAdapter.clearItems()
    }

    fun showSearchResults(
        searchedItemList: ArrayList<SearchedItem>,
        count: Long,
        filtered: Boolean,
        filterText: String,
        searchText: String
    ) {
        this.searchText = searchText
        // Clearing both the row list and the adapter first means repeated calls replace rows
        // instead of appending to them.
        if (resultItems.isNotEmpty()) {
            clearItems()
        }

        if (searchedItemList.isEmpty()) {
            resultItems.add(DishEmptyResultItem().apply {
                // The empty row and the header share viewType 1 while dish rows use 2, and only
                // one of the two viewType 1 rows is ever in the list.
                viewType = 1
                // keywords is whatever updateKeywords last stored, or an empty list if it was
                // never called.
                data = SearchEmptyResultData(
                    keywords = keywords,
                    isFiltered = filtered
                )
            })
        } else {
            resultItems.add(DishResultHeaderItem().apply {
                // The found text is formatted from the count argument and the search text, not
                // from the list size, so a count of 40 with 10 listed items reads 40.
                data = SearchHeaderModel(
                    filterText,
                    getString(R.string.text_dish_found, count, searchText),
                    count
                )
                viewType = 1
            })

            searchedItemList.forEach {
                resultItems.add(DishResultItem().apply {
                    data = it
                    viewType = 2
                })
            }
        }

        listAdapter.setItems(resultItems)
    }

    fun setLoading(x: Boolean) {
        setSearchRefreshing(x)
    }
}
