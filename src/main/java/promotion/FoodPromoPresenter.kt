package promotion

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.food.restaurant.RestaurantPresenter
import app.food.restaurant.RestaurantView
import com.ixdenix.user.entities.food.Restaurant
import food.model.RepeatableOrder
import food.model.ReorderItemList
import io.reactivex.disposables.CompositeDisposable

/**
 * Repeat-order screen: lists the orders that can be placed again, loads the restaurant of the one
 * picked and checks its items. Callbacks re-read view and do nothing once it has detached.
 */
class FoodPromoPresenter(compositeDisposable: CompositeDisposable, private val foodApiRepository: FoodRepository) :
    BasePresenter<RestaurantView>(compositeDisposable), RestaurantPresenter {

    /**
     * Loads the restaurant of the order to repeat; the screen checks it before the items.
     */
    override fun showMessage(menuId: String) {
        view?.showProgress()
        compositeDisposable.add(foodApiRepository.getRestaurant(menuId, object : ResultCallback<Restaurant> {
            override fun onSuccess(response: Restaurant) {
                view?.showRestaurant(response)
            }

            override fun onError(error: ApiError) {
                view?.let {
                    it.hideProgress()
                    if (!handleError(error)) {
                        it.showMessage(error.message)
                    }
                }
            }
        }))
    }

    /**
     * Checks the ordered items; ids are joined with commas, as the order-again check sends them.
     */
    override fun showTags(restaurantIds: List<String>) {
        compositeDisposable.add(foodApiRepository.getRestaurantDetails(restaurantIds.joinToString(","), object : ResultCallback<ReorderItemList> {
            override fun onSuccess(response: ReorderItemList) {
                view?.let {
                    it.hideProgress()
                    it.showDetails(response)
                }
            }

            override fun onError(error: ApiError) {
                view?.let {
                    it.hideProgress()
                    if (!handleError(error)) {
                        it.showMessage(error.message)
                    }
                }
            }
        }))
    }

    /**
     * Loads the orders that can be repeated; an empty list or an unhandled error shows the empty
     * state.
     */
    override fun showEmptyState() {
        view?.showProgress()
        compositeDisposable.add(foodApiRepository.getFoodCartItems("v1/me/foods/v3/orders/reorder-list", object : ResultCallback<ArrayList<RepeatableOrder>> {
            override fun onSuccess(response: ArrayList<RepeatableOrder>) {
                view?.let {
                    it.hideProgress()
                    if (response.isEmpty()) {
                        it.showNoRestaurants()
                    } else {
                        it.showMenuItems(response)
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.let {
                    it.hideProgress()
                    if (!handleError(error)) {
                        it.showNoRestaurants()
                    }
                }
            }
        }))
    }
}
