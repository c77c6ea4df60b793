/*
 * Loads a restaurant's item reviews for page `p` through the repository and drives the attached
 * view: it shows loading, then hides it and either shows the details or reports the error. The
 * request's disposable goes into the shared compositeDisposable, so it can be disposed along with
 * the presenter's other work.
 */
package food

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.contracts.RideActionPresenter
import app.contracts.RideActionView
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import restaurant.review.ReviewResponse

class FoodDetailsPresenter(
    compositeDisposable: CompositeDisposable,
    private val foodApiRepository: FoodRepository
) : BasePresenter<RideActionView>(compositeDisposable),
    RideActionPresenter {
    override fun showStatus(restaurantId: String, p: Int) {
        // With no view attached, nothing happens: no spinner and no request.
        view?.let { view ->
            view.showLoading()
            compositeDisposable.add(
                foodApiRepository.getItemReviews(
                    restaurantId,
                    p,
                    object : ResultCallback<ReviewResponse> {
                        override fun onSuccess(response: ReviewResponse) {
                            // The view is read again here because it may have been detached while
                            // the request was running.
                            this@FoodDetailsPresenter.view?.let { view ->
                                view.hideLoading()
                                view.showDetails(response)
                            }
                        }

                        override fun onError(error: ApiError) {
                            this@FoodDetailsPresenter.view?.let { view ->
                                view.hideLoading()
                                // handleError returning true means the base presenter already
                                // dealt with the error, so the raw message is shown only when it
                                // returns false.
                                if (!this@FoodDetailsPresenter.handleError(error)) {
                                    view.showMessage(error.message)
                                }
                            }
                        }

                    }))
        }
    }

}
