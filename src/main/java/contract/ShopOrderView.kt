package contract

import app.common.callback.MvpView
import app.error.model.ApiError
import com.google.gson.JsonObject
import shop.ShopOrderDetails

/**
 * The shop order details screen as ShopOrderPresenter drives it: tracking, rating and review,
 * shop config and cancellation results.
 */
interface ShopOrderView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun showError(message: String?)

    fun showOrderDetails(orderDetails: ShopOrderDetails?)

    fun showShopConfig(config: JsonObject?)

    /**
     * reviewId is the id of the saved rating; rating is the value the user picked.
     */
    fun onRatingSubmitted(reviewId: String?, rating: Int)

    fun onReviewSubmitted(reviewId: String?, rating: Int)

    fun onReviewRejected(rating: Int)

    fun closeRatingView()

    fun onOrderCancelled()

    fun onCancelOrderFailed(error: ApiError)
}
