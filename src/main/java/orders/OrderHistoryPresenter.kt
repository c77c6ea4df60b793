/*
 * Loads paged order history and restaurant lookups through FoodRepository and forwards results to
 * the attached view. setLoading keeps one tracked history request: it records the page, removes
 * the previous disposable from the shared CompositeDisposable and adds the new one. Each callback
 * re-reads view and does nothing once it has detached, and API errors go to handleError first.
 */
package orders

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.food.view.FoodListView
import app.food.view.FoodPresenter
import com.ixdenix.user.entities.food.Restaurant
import food.model.OrderHistoryBaseEntity
import food.model.ReorderItemList
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale

class OrderHistoryPresenter(
    compositeDisposable: CompositeDisposable,
    private val foodApiRepository: FoodRepository
) : BasePresenter<FoodPresenter>(compositeDisposable), FoodListView {

    /**
     * Page of the latest setLoading call; onError reads it to tell a first-page failure from a
     * later one.
     */
    private var currentPage = 1
    private var orderDisposable: Disposable? = null

    override fun setLoading(page: Int, isCancelledOrder: Boolean) {
        val view = view ?: return

        currentPage = page
        // setFavorite is true only for pages after the first and setRefreshing only for page 1;
        // both callbacks reset them to false.
        view.setFavorite(page > 1)
        view.setRefreshing(page == 1)

        // Only the newest request stays tracked; RxJava's CompositeDisposable.remove also disposes
        // the earlier one.
        orderDisposable?.let { compositeDisposable.remove(it) }

        // Order type is the lowercase status name, e.g. canceled for cancelled orders and
        // delivered otherwise; Locale.ROOT keeps the result independent of the device locale.
        val orderType = if (isCancelledOrder) "CANCELED".lowercase(Locale.ROOT)
        else "DELIVERED".lowercase(Locale.ROOT)

        orderDisposable = foodApiRepository.getFoodAddons(
            orderType, page,
            object : ResultCallback<OrderHistoryBaseEntity> {
                override fun onError(error: ApiError) {
                    val foodPresenter = view
                    if (foodPresenter != null) {
                        foodPresenter.setFavorite(false)
                        foodPresenter.setRefreshing(false)

                        if (!handleError(error)) {
                            // When handleError returns false, a page-1 failure calls loadNextPage
                            // while later pages show the error message.
                            if (currentPage == 1) {
                                foodPresenter.loadNextPage()
                            } else {
                                foodPresenter.showMessage(error.message)
                            }
                        }
                    }
                }

                override fun onSuccess(response: OrderHistoryBaseEntity) {
                    val foodPresenter = view
                    if (foodPresenter != null) {
                        foodPresenter.setFavorite(false)
                        foodPresenter.setRefreshing(false)
                        foodPresenter.showCartItems(response.results, response.count)
                    }
                }
            })

        compositeDisposable.add(orderDisposable!!)
    }

    /**
     * The id is a restaurant id; the fetched Restaurant is passed to openRestaurant, and errors
     * hide progress before handleError.
     */
    override fun showMessage(id: String) {
        view?.showProgress()
        compositeDisposable.add(
            foodApiRepository.getRestaurant(
                id,
                object : ResultCallback<Restaurant> {
                    override fun onError(error: ApiError) {
                        val foodPresenter = view
                        if (foodPresenter != null) {
                            foodPresenter.hideProgress()
                            handleError(error)
                        }
                    }

                    override fun onSuccess(response: Restaurant) {
                        val foodPresenter = view
                        foodPresenter?.openRestaurant(response)
                    }
                })
        )
    }

    override fun showRestaurants(itemIds: List<String>) {
        // Ids are sent as one comma-separated string, e.g. ["a", "b"] becomes a,b; an empty list
        // sends an empty string.
        val itemId = itemIds.joinToString(",")
        compositeDisposable.add(
            foodApiRepository.getRestaurantDetails(
                itemId,
                object : ResultCallback<ReorderItemList> {
                    override fun onSuccess(response: ReorderItemList) {
                        val foodPresenter = view
                        if (foodPresenter != null) {
                            foodPresenter.showReorderItems(response)
                            foodPresenter.hideProgress()
                        }
                    }

                    override fun onError(error: ApiError) {
                        val foodPresenter = view
                        if (foodPresenter != null) {
                            foodPresenter.hideProgress()
                            handleError(error)
                        }
                    }
                })
        )
    }
}
