/*
 * Builds one list of restaurant results with a dish section below it, from two loads that may
 * arrive in either order. showRestaurantResults and appendSearchResults each set a loaded flag,
 * and the dish section is built only once both have arrived and restaurantCount is at most 10.
 * Each rebuild first removes every dish-section row and then appends the section again at the end,
 * so restaurant pages added later stay above the dishes. resetResults puts all of this state back
 * to the start for a new search.
 */
package searchresult

import android.os.Bundle
import app.food.events.DishResultHeaderItem
import app.food.events.DishResultItem
import app.food.events.DishSectionHeaderItem
import app.food.events.RestaurantEmptyResultItem
import app.food.events.RestaurantResultHeaderItem
import app.food.events.RestaurantResultItem
import app.food.shared.RestaurantViewHolderModel
import app.ui.restaurant.RestaurantListener
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.Restaurant
import food.model.RestaurantList
import food.model.SearchedItem
import food.search2.SearchEmptyResultData
import food.search2.SearchHeaderModel

class RestaurantSearchResultFragment : FoodSearchResultListFragment(), RestaurantListener {

    companion object {
        fun newInstance(collectionId: String): RestaurantSearchResultFragment {
            return RestaurantSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putString("key_collection_id", collectionId)
                }
            }
        }
    }

    /**
     * Set only from page 1 of a non-empty restaurant load. It stays 0 after an empty first page,
     * which is what adds the empty-state row.
     */
    private var restaurantCount = 0L
    private var restaurantsLoaded = false
    private var dishesLoaded = false
    /**
     * Receives the restaurant selections and load failures that reach this fragment from the
     * adapter.
     */
    private var listener: RestaurantListener? = null
    /**
     * Decides whether restaurant taps reach the presenter, and stays false until the first
     * restaurant load.
     */
    private var showCounts = false
    /**
     * Accumulates every dish load since the last reset; appendSearchResults adds to it and never
     * replaces it.
     */
    private val dishItems = arrayListOf<SearchedItem>()

    private fun addDishItems(
        filterText: String,
        searchText: String,
        count: Long,
        filtered: Boolean
    ) {
        // Added when no restaurants were found, with isItemsListEmpty telling it whether any
        // dishes follow.
        if (restaurantCount == 0L) {
            resultItems.add(RestaurantEmptyResultItem().apply {
                viewType = 1
                data = SearchEmptyResultData(
                    isItemsListEmpty = dishItems.isEmpty(),
                    keywords = keywords,
                    isFiltered = filtered
                )
            })
        }

        if (dishItems.isNotEmpty()) {
            resultItems.add(DishSectionHeaderItem().apply {
                viewType = 3
            })
            // With neither filter text nor search text, the count header is skipped and only the
            // section header and dish rows appear.
            if (filterText.isNotEmpty() || searchText.isNotEmpty()) {
                // The text uses count while the header's own count is dishItems.size, so the two
                // numbers can differ.
                resultItems.add(DishResultHeaderItem().apply {
                    data = SearchHeaderModel(
                        "",
                        buildCountText(false, count, searchText),
                        dishItems.size.toLong()
                    )
                    viewType = 4
                })
            }
            dishItems.forEach {
                resultItems.add(DishResultItem().apply {
                    data = it
                    viewType = 5
                })
            }
        }
    }

    private fun removeDishSection() {
        // The empty-state row goes too, so a rebuild never leaves two of them.
        resultItems.removeAll {
            it is RestaurantEmptyResultItem || it is DishSectionHeaderItem ||
                it is DishResultHeaderItem || it is DishResultItem
        }
    }

    /**
     * For dishes, picks text_dish_found_in_restaurant_filter when no restaurants were found and
     * text_dish_found otherwise, each formatted with count and searchText.
     */
    private fun buildCountText(
        forRestaurant: Boolean,
        count: Long,
        searchText: String
    ) = if (forRestaurant) getString(
        R.string.text_restaurant_count, count, searchText
    ) else getString(if (restaurantCount == 0L) R.string.text_dish_found_in_restaurant_filter
    else R.string.text_dish_found, count, searchText)

    override fun attachListeners() {
        super.attachListeners()
        // Registers this fragment as the adapter's load-more listener in addition to the base
        // listeners.
        listAdapter.loadMoreListener = this
    }

    fun resetResults() {
        // Must run before a new search, since dish loads accumulate and the loaded flags gate the
        // dish section.
        resultItems.clear()
        dishItems.clear()
        restaurantCount = 0
        restaurantsLoaded = false
        dishesLoaded = false
        listAdapter.clearItems()
    }

    fun appendSearchResults(
        searchedItemList: ArrayList<SearchedItem>,
        totalCount: Long,
        filtered: Boolean,
        filterText: String,
        searchText: String
    ) {
        dishesLoaded = true
        dishItems.addAll(searchedItemList)
        // Dish results are only listed below small restaurant results
        if (restaurantsLoaded && restaurantCount <= 10) {
            // E.g. with 4 restaurants loaded, a second dish batch replaces the old section with
            // one listing both batches; with 12 restaurants nothing is shown.
            removeDishSection()
            addDishItems(filterText, searchText, totalCount, filtered)
            listAdapter.setItems(resultItems)
        }
    }

    fun showRestaurantResults(
        restaurantList: RestaurantList, page: Int,
        singlePage: Boolean, filterText: String, searchText: String
    ) {
        // showCounts is on for a non-empty search text or a single page, and gates the presenter
        // call in onRestaurantSelected.
        showCounts = searchText.isNotEmpty() || singlePage
        restaurantsLoaded = true
        // Dish rows come off before restaurants are appended so they can be re-added after them.
        removeDishSection()

        if (restaurantList.results.isNotEmpty()) {
            // Later pages only append rows, without a header or a change to restaurantCount.
            if (page == 1) {
                restaurantCount = restaurantList.count
                if (filterText.isNotEmpty() || searchText.isNotEmpty()) {
                    resultItems.add(RestaurantResultHeaderItem().apply {
                        data = SearchHeaderModel(
                            filterText,
                            buildCountText(
                                true,
                                restaurantList.count,
                                searchText
                            ),
                            restaurantList.count
                        )
                        viewType = 1
                    })
                }
            }

            restaurantList.results.forEach {
                resultItems.add(RestaurantResultItem().apply {
                    data = it
                    viewType = 2
                })
            }
        }

        // E.g. page 1 with a count of 8 after dishes have arrived re-adds the dish section, while
        // a count of 30 leaves it out. The count passed on is dishItems.size.
        if (dishesLoaded && restaurantCount <= 10) {
            addDishItems(filterText, searchText, dishItems.size.toLong(), singlePage)
        }

        listAdapter.setItems(resultItems)
    }

    fun setListener(listener: RestaurantListener?) {
        this.listener = listener
    }

    fun setLoading(x: Boolean) {
        setSearchRefreshing(x)
    }

    /**
     * The page number is stored as the model's viewType.
     */
    fun loadPage(locationTitle: String? = null, filterText: String? = null, page: Int) {
        // filterText goes into the model's collectionId field and locationTitle into
        // collectionName.
        listAdapter.restaurantViewHolderModel =
            RestaurantViewHolderModel(
                viewType = page,
                collectionName = locationTitle,
                collectionId = filterText
            )
    }

    override fun onRestaurantSelected(restaurant: Restaurant) {
        // The presenter is called only with a connection and when showCounts is set, but the
        // selection is forwarded to listener in every case.
        if (checkInternet()) {
            if (showCounts) {
                searchResultPresenter.showMessage(restaurant.restaurantId)
            }
        }

        listener?.onRestaurantSelected(restaurant)
    }

    override fun onLoadFailed() {
        listener?.onLoadFailed()
    }
}
