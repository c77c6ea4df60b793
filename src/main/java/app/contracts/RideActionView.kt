package app.contracts

import app.common.callback.MvpView
import restaurant.review.ReviewResponse

/**
 * Restaurant reviews screen, paged by FoodDetailsPresenter.
 */
interface RideActionView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showDetails(restaurantRatingReviewEntity: ReviewResponse)
}
