/*
 * Loads one item's details for a detail screen through the repository's callback API and passes
 * the result to the attached view. The request's disposable joins the shared composite, so
 * clearing the presenter's composite ends the request. Progress is shown before the call and
 * hidden on either outcome if the view is still attached. An error is given first to the base
 * class's handleError, and its message is shown only when that returns false.
 */
package food.restaurant

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.restaurant.view.OrderItemDetailView
import app.restaurant.view.OrderItemView
import food.model.RestaurantItemDetails

class RestaurantDetailPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val foodApiRepository: FoodRepository
) :
    BasePresenter<OrderItemDetailView>(compositeDisposable), OrderItemView {
    /**
     * Does nothing, not even show progress, when no view is attached at call time.
     */
    override fun showItemName(id: String) {
        val view = view
        if (view != null) {
            view.showProgress()
            compositeDisposable.add(foodApiRepository.getFoodOrderInvoice(id,
                object : ResultCallback<RestaurantItemDetails> {
                    override fun onSuccess(response: RestaurantItemDetails) {
                        // The view is read again here because it may have detached while the
                        // request ran; in that case the response is dropped.
                        val view = this@RestaurantDetailPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            view.showItemDetails(response)
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = this@RestaurantDetailPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            if (!handleError(error)) {
                                view.showMessage(error.message)
                            }
                        }
                    }
                })
            )
        }
    }
}
