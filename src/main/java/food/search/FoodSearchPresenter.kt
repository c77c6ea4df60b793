/*
 * Fetches food promotions, nearby collections, search suggestions, restaurant lists, saved
 * restaurant ids and categories through FoodRepository, and passes each result or error to the
 * attached FoodCollectionView, which may be null by the time a callback runs. Every request's
 * disposable goes into the shared compositeDisposable. Only searchNearby and selectCollection
 * drive the refreshing indicator. They share a counter, so the spinner stays on until the last of
 * their overlapping requests ends. openCollection drops all pending requests before it starts both
 * of them.
 */
package food.search

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.food2.FoodCollectionPresenter
import app.food2.FoodCollectionView
import com.ixdenix.user.entities.food.CollectionEntity
import food.model.DataEnvelope
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItemList
import food.search2.FoodSearch
import food.search2.SearchResultItem
import io.reactivex.disposables.CompositeDisposable

class FoodSearchPresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) : BasePresenter<FoodCollectionView>(compositeDisposable), FoodCollectionPresenter {

    /**
     * Number of refreshing requests still in flight; the indicator is hidden only when this falls
     * back to zero.
     */
    private var pendingRefreshes = 0

    private fun startRefreshing() {
        // An empty composite means no tracked request is pending, so any leftover count is
        // discarded before this one is counted. In openCollection the first start sees size 0 and
        // counts 1. The second sees size 1 and counts 2.
        if (compositeDisposable.size() == 0) pendingRefreshes = 0
        pendingRefreshes++
        view?.setRefreshing(true)
    }

    private fun stopRefreshing() {
        // Decrement first, then clamp, so an extra stop can't drive the count negative. Example:
        // two responses take it 2 -> 1, with the spinner still on, then 1 -> 0, and the spinner is
        // hidden.
        if (--pendingRefreshes <= 0) {
            pendingRefreshes = 0
            view?.setRefreshing(false)
        }
    }

    override fun loadCollections() {
        // Errors here only go to handleError; no message is shown to the user.
        compositeDisposable.add(foodApiRepository.getFoodPromotions(object : ResultCallback<DataEnvelope<FilterCuisineEntity>> {
            override fun onSuccess(response: DataEnvelope<FilterCuisineEntity>) {
                view?.showCollectionDetails(response.data)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))
    }

    override fun loadNearbyCollections(latitude: Double, longitude: Double) {
        // The city comes from app settings, using the view's activity, which may be null here.
        val cityId = AppSettings.getInstance(view?.baseActivity).currentCity
        compositeDisposable.add(foodApiRepository.getCollections(latitude, longitude, cityId, object : ResultCallback<ArrayList<CollectionEntity>> {
            override fun onError(error: ApiError) {
                // The raw error message is shown only when handleError returns false.
                if (!handleError(error)) {
                    view?.showMessage(error.message)
                }
            }

            override fun onSuccess(response: ArrayList<CollectionEntity>) {
                view?.showCollections(response)
            }
        }))
    }

    override fun openCollection(foodSearch: FoodSearch) {
        // Two requests follow, each setting refreshing on; it is turned off only once both have
        // finished.
        if (compositeDisposable.size() > 0) {
            // Disposes every pending request, including unrelated collection loads, so results
            // from earlier requests are not delivered after this new search.
            compositeDisposable.clear()
        }
        searchNearby(foodSearch.lat, foodSearch.lng, foodSearch.keyword, foodSearch.params)
        selectCollection(foodSearch)
    }

    private fun searchNearby(latitude: Double, longitude: Double, keyword: String, params: HashMap<String, String>) {
        startRefreshing()

        // Query: q is added only for a non-empty keyword, and lat/lon are Double.toString values
        // (1.5 -> "1.5"). Caller params are added last, so they override any of these keys.
        val querys = HashMap<String, String>()
        if (keyword.isNotEmpty()) {
            querys["q"] = keyword
        }
        querys["lat"] = latitude.toString()
        querys["lon"] = longitude.toString()
        querys.putAll(params)

        compositeDisposable.add(foodApiRepository.getFoodSearchSuggestions(querys, object : ResultCallback<SearchedItemList> {
            override fun onSuccess(response: SearchedItemList) {
                // The indicator is stopped on both the success and error paths, keeping the
                // counter balanced with startRefreshing.
                stopRefreshing()
                view?.showCollectionItems(response.results, response.count)
            }

            override fun onError(error: ApiError) {
                stopRefreshing()
                if (!handleError(error)) {
                    view?.showMessage(error.message)
                }
            }
        }))
    }

    override fun selectCollection(foodSearch: FoodSearch) {
        startRefreshing()

        // Unlike searchNearby, the keyword goes under name, and a fixed page size of 10 is sent
        // with foodSearch's page and source. putAll runs last, so foodSearch.params can override
        // any of them.
        val querys = HashMap<String, String>()
        if (foodSearch.keyword.isNotEmpty()) {
            querys["name"] = foodSearch.keyword
        }
        querys["lat"] = foodSearch.lat.toString()
        querys["lon"] = foodSearch.lng.toString()
        querys["page_size"] = "10"
        querys["page"] = foodSearch.page.toString()
        querys["from"] = foodSearch.source
        querys.putAll(foodSearch.params)

        compositeDisposable.add(foodApiRepository.getRestaurantList(querys, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                stopRefreshing()
                view?.showCollectionItem(response, foodSearch.searchId)
            }

            override fun onError(error: ApiError) {
                stopRefreshing()
                if (!handleError(error)) {
                    view?.showMessage(error.message)
                }
            }
        }))
    }

    /**
     * Takes a city id, fetches that city's saved restaurant ids and hands them to the view as
     * tags.
     */
    override fun searchCollections(cityId: String) {
        compositeDisposable.add(foodApiRepository.getSavedRestaurantIds(cityId, object : ResultCallback<DataEnvelope<ArrayList<String>>> {
            override fun onSuccess(response: DataEnvelope<ArrayList<String>>) {
                view?.showTags(response.data)
            }

            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))
    }

    override fun refreshCollections() {
        compositeDisposable.add(foodApiRepository.getFoodCategories(object : ResultCallback<DataEnvelope<ArrayList<SearchResultItem>>> {
            override fun onSuccess(response: DataEnvelope<ArrayList<SearchResultItem>>) {
                // An empty category list only hides progress; the view is never given an empty
                // list to show.
                if (response.data.isEmpty()) {
                    view?.hideProgress()
                } else {
                    view?.showRestaurants(response.data)
                }
            }

            override fun onError(error: ApiError) {
                view?.hideProgress()
                handleError(error)
            }
        }))
    }
}
