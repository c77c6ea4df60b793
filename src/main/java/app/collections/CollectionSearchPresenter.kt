/*
 * Runs collection searches for a ParcelDetailView. One entry point drops pending requests, then
 * issues a restaurant search and an item search built from the same CollectionSearchEntity. Two
 * further calls load saved restaurant ids and promotions. Every request is added to the shared
 * compositeDisposable, so a single clear cancels them all. Every result reaches the screen through
 * the nullable view.
 */
package app.collections

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.parcel.ui.ParcelDetailPresenter
import app.parcel.ui.ParcelDetailView
import app.request2.CollectionSearchEntity
import food.model.DataEnvelope
import food.model.FilterCuisineEntity
import food.model.RestaurantList
import food.model.SearchedItemList
import io.reactivex.disposables.CompositeDisposable

class CollectionSearchPresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) : BasePresenter<ParcelDetailView>(compositeDisposable), ParcelDetailPresenter {
    private var restaurantId: Int = 0

    /**
     * Builds the item-search query: q is added only when the key is non-empty, and lat, lon and
     * collection_id are always added. The response count goes to the view along with the results.
     */
    private fun searchCollectionItems(collectionSearchEntity: CollectionSearchEntity) {
        val searchOptions = HashMap<String, String>()
        if (collectionSearchEntity.searchKey.isNotEmpty()) searchOptions["q"] = collectionSearchEntity.searchKey
        searchOptions["lat"] = collectionSearchEntity.latlng.latitude.toString()
        searchOptions["lon"] = collectionSearchEntity.latlng.longitude.toString()
        searchOptions["collection_id"] = collectionSearchEntity.collectionId

        compositeDisposable.add(foodApiRepository.getFoodSearchSuggestions(searchOptions, object : ResultCallback<SearchedItemList> {
            override fun onSuccess(response: SearchedItemList) {
                view?.showParcels(response.results, response.count)
            }

            override fun onError(error: ApiError) {
                // A true result from handleError means the error was dealt with, so the message is
                // shown only when it returns false.
                if (!handleError(error)) view?.showMessage(error.message)
            }
        }))
    }

    override fun showReceiverAddress(collectionSearchEntity: CollectionSearchEntity) {
        // Clearing first disposes requests still pending from an earlier search, so their
        // callbacks cannot overwrite this one's results. Both searches below are then issued.
        if (compositeDisposable.size() > 0) compositeDisposable.clear()
        showPickupAddress(collectionSearchEntity)
        searchCollectionItems(collectionSearchEntity)
    }

    private fun showErrorToast(error: ApiError) {
        view?.showMessage(error.message)
    }

    /**
     * Unlike the item search, this one sends the key as name rather than q and also adds page.
     * searchId is kept in restaurantId and passed on with the results.
     */
    override fun showPickupAddress(collectionSearchEntity: CollectionSearchEntity) {
        restaurantId = collectionSearchEntity.searchId
        val searchOptions = HashMap<String, String>()
        if (collectionSearchEntity.searchKey.isNotEmpty())
            searchOptions["name"] = collectionSearchEntity.searchKey
        searchOptions["lat"] = collectionSearchEntity.latlng.latitude.toString()
        searchOptions["lon"] = collectionSearchEntity.latlng.longitude.toString()
        searchOptions["page"] = collectionSearchEntity.page.toString()
        // putAll runs after the fixed keys, so a filter entry named lat or page replaces the value
        // set above.
        if (!collectionSearchEntity.filterParams.isEmpty()) {
            searchOptions.putAll(collectionSearchEntity.filterParams)
        }
        // Submit stays enabled while the request runs and is disabled again in both callbacks.
        view?.setSubmitEnabled(true)
        compositeDisposable.add(foodApiRepository.searchRestaurants(collectionSearchEntity.collectionId, searchOptions, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.apply {
                    setSubmitEnabled(false)
                    // An empty first page for a blank key is treated as nothing to show.
                    // setLoading receives true when no filters were applied and false when they
                    // were. Any other outcome, including an empty later page, goes to
                    // showPaymentOption.
                    if (collectionSearchEntity.searchKey.isEmpty() && collectionSearchEntity.page == 1 && response.results.isEmpty()) {
                        view?.setLoading(collectionSearchEntity.filterParams.isEmpty())
                    } else view?.showPaymentOption(response, collectionSearchEntity.searchId)
                }
            }

            override fun onError(error: ApiError) {
                view?.setSubmitEnabled(false)
                if (!handleError(error)) {
                    showErrorToast(error)
                }
            }
        }))
    }

    /**
     * Saved ids for cityId go to showCategories; an unhandled error shows the empty state instead.
     */
    override fun showError(cityId: String) {
        compositeDisposable.add(foodApiRepository.getSavedRestaurantIds(cityId, object : ResultCallback<DataEnvelope<ArrayList<String>>> {
            override fun onSuccess(response: DataEnvelope<ArrayList<String>>) {
                view?.showCategories(response.data)
            }

            override fun onError(error: ApiError) {
                if (!handleError(error)) {
                    view?.showEmptyState()
                }
            }
        }))
    }

    override fun showLoading() {
        compositeDisposable.add(foodApiRepository.getFoodPromotions(object : ResultCallback<DataEnvelope<FilterCuisineEntity>> {
            override fun onSuccess(response: DataEnvelope<FilterCuisineEntity>) {
                view?.showParcelInfo(response.data)
            }

            // Errors only reach handleError, and the view gets no call of its own.
            override fun onError(error: ApiError) {
                handleError(error)
            }
        }))

    }
}
