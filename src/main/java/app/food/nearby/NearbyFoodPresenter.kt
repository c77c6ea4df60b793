/*
 * Runs a paged restaurant search around a coordinate and reports the outcome to whichever
 * RestaurantListView is attached. showLocation packs latitude, longitude and page into a string
 * map and passes it with the id to the repository's searchRestaurants. It adds the returned
 * disposable to the CompositeDisposable handed to BasePresenter. Each callback re-reads view, so a
 * view detached in the meantime gets no update.
 */
package app.food.nearby

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.food.restaurant3.RestaurantListView
import app.food.restaurant3.RestaurantPresenter
import food.model.RestaurantList
import java.util.HashMap

class NearbyFoodPresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable, private val foodApiRepository: FoodRepository) :
    BasePresenter<RestaurantListView>(compositeDisposable), RestaurantPresenter {

    /**
     * Does nothing when no view is attached; otherwise loading is switched on before the request
     * is made.
     */
    override fun showLocation(lat: Double, lon: Double, id: String, nextPage: Int) {
        val restaurantListView = view
        if (restaurantListView != null) {
            restaurantListView.setLoading(true)
            // Every value is sent in its toString form, e.g. lat 41.0 becomes "41.0" and page 2
            // becomes "2".
            val optionParams = HashMap<String, String>()
            optionParams["lat"] = lat.toString()
            optionParams["lon"] = lon.toString()
            optionParams["page"] = nextPage.toString()
            compositeDisposable.add(
                foodApiRepository.searchRestaurants(
                    id,
                    optionParams,
                    object : ResultCallback<RestaurantList> {
                        public override fun onSuccess(data: RestaurantList) {
                            // The view is looked up again; loading is reset on the one that started the request
                            view?.let { v ->
                                restaurantListView.setLoading(false)
                                if (data.count == 0L) {
                                    v.showError()
                                } else {
                                    v.showEmptyState()
                                }
                                // The third argument is true whenever the response carries a
                                // non-null next, and false otherwise.
                                v.showRestaurants(data.results, data.count, data.next != null)
                            }
                        }

                        public override fun onError(error: ApiError) {
                            view?.let { v ->
                                v.setLoading(false)
                                // handleError from BasePresenter gets the first chance; the raw
                                // message is shown only when it returns false.
                                if (!handleError(error)) {
                                    v.showMessage(error.message)
                                }
                            }
                        }
                    })
            )
        }
    }
}
