/*
 * Loads one page of the user's favourite restaurants from a fixed endpoint path, ten per page, and
 * shows the results with the total count. The refresh indicator is switched on before the request
 * and off on both outcomes.
 */
package app.food.favorites

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.restaurant.list.RestaurantListPresenter
import app.restaurant.list.RestaurantListView

import food.model.RestaurantList

class FavoriteRestaurantsPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable, private val foodApiRepository: FoodRepository)
    : BasePresenter<RestaurantListView>(compositeDisposable), RestaurantListPresenter {

    override fun setPage(page: Int) {
        view?.setRefreshing(true)
        // Earlier requests are not cleared, so overlapping page loads each report back to the
        // view.
        compositeDisposable.add(foodApiRepository.getRestaurantsPage("v1/me/foods/restaurants/favorites",
                page, 10, object : ResultCallback<RestaurantList> {
            override fun onSuccess(response: RestaurantList) {
                view?.setRefreshing(false)
                view?.showRestaurants(response.results, response.count)
            }

            override fun onError(error: ApiError) {
                view?.setRefreshing(false)
                // A message is shown only when the base class did not already handle the error.
                if (!handleError(error)) view?.showMessage(error.message)
            }
        }))
    }

}
