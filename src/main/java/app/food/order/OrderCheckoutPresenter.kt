/*
 * Drives the food checkout screen. It turns the cart into a bill request, then asks the repository
 * to estimate the price, place the order, cancel it or fetch the receipt, and reports progress and
 * outcome to the view. The estimate and place calls share buildOrderRequest, which reads the
 * current city through the attached view, so a view must be attached when they run. Errors go
 * first to handleError, and only unhandled ones are mapped by type and code to view messages.
 */
package app.food.order

import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error3.NotAcceptableError
import app.error3.UnprocessableError
import app.order.details.OrderDetailsPresenter
import app.order.details.OrderDetailsView
import app.request2.RQCalculateBill
import app.request2.RQOrderItems
import app.util2.RestaurantUtils

import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity

import food.checkout.CheckoutModel
import food.model.CalculateBillEntity

class OrderCheckoutPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val foodApiRepository: FoodRepository
) : BasePresenter<OrderDetailsView>(compositeDisposable), OrderDetailsPresenter {

    /**
     * Flattens the cart so that each sub-item with a non-zero quantity, under a main item with a
     * non-zero quantity, becomes one entry carrying the main item's id. For example, a main item
     * with quantity 2 and sub-items with quantities 1 and 0 gives one entry, while a main item
     * with quantity 0 gives none, whatever its sub-items hold.
     */
    private fun buildOrderRequest(checkoutModel: CheckoutModel): RQCalculateBill {
        val rqOrderItems = ArrayList<RQOrderItems>()
        checkoutModel.cartItems.forEach { mainCartItem ->
            if (mainCartItem.quantity != 0) {
                mainCartItem.subItems.forEach {
                    if (it.quantity != 0) {
                        // Throws if the main item's id is null.
                        rqOrderItems.add(
                            RQOrderItems(
                                mainCartItem.id!!,
                                it.label,
                                it.quantity,
                                it.requiredAddOnIds,
                                it.optionalAddOnIds
                            )
                        )
                    }
                }
            }
        }
        // Images go into the request only when the model asks for them; otherwise the field is
        // sent as null.
        val images = if (checkoutModel.shouldSendImages) {
            RestaurantUtils.getImageUrls(checkoutModel.images)
        } else {
            null
        }
        // Needs an attached view, because the settings are looked up from its activity. The stored
        // city is converted to an Int for the request.
        val currentCity = AppSettings.getInstance(view!!.baseActivity).currentCity.toInt()
        return RQCalculateBill(
            checkoutModel.restaurantInfo.id,
            checkoutModel.promoCode,
            currentCity,
            checkoutModel.deliveryInfo.lat,
            checkoutModel.deliveryInfo.lng,
            images,
            rqOrderItems
        )
    }

    /**
     * Requests a price estimate for the cart. The request is built inside the view check, so
     * buildOrderRequest always finds a view here.
     */
    override fun showOrderStatus(orderId: String, checkoutModel: CheckoutModel) {
        view?.let {
            it.showProgress()
            compositeDisposable.add(
                foodApiRepository.estimateFoodOrderPrice(orderId, buildOrderRequest(checkoutModel), object
                    : ResultCallback<CalculateBillEntity> {

                    override fun onSuccess(response: CalculateBillEntity) {
                        view?.let {
                            it.hideProgress()
                            it.showPaymentInfo(response)
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.let {
                            it.hideProgress()
                            // This runs before handleError, so the view learns that the bill
                            // failed even when the base class handles the error itself.
                            it.onBillCalculationFailed()
                            if (handleError(error)) return
                            if (error is NotAcceptableError) {
                                it.showTitle(error.message)
                            } else if (error is UnprocessableError) {
                                // Known unprocessable codes each map to a specific view reaction,
                                // and any other code is shown as a title.
                                when (error.code) {
                                    "FOODR101" -> it.showNoNetwork()
                                    "FOODR102" -> it.showRetry()
                                    "FOODR103" -> it.showError(error.message)
                                    "FOODR104" -> it.showSnackbar(error.message)
                                    else -> it.showTitle(error.message)
                                }
                            } else {
                                // Error types not matched above get a generic string resource
                                // instead of the server's message.
                                it.showMessage(it.baseActivity.getString(R.string.something_went_wrong))
                            }
                        }
                    }
                })
            )
        }
    }

    /**
     * Cancels the order and shows the returned details. No progress indicator is used, and on
     * failure onOrderDetailsFailed is called whatever handleError returns.
     */
    override fun showCancelReason(orderId: String) {
        view?.let {
            compositeDisposable.add(
                foodApiRepository.cancelFoodOrder(orderId, object
                    : ResultCallback<OrderDetailsEntity> {
                    override fun onError(error: ApiError) {
                        view?.let {
                            handleError(error)
                            it.onOrderDetailsFailed()
                        }
                    }

                    override fun onSuccess(response: OrderDetailsEntity) {
                        view?.showOrderDetails(response)
                    }
                })
            )
        }
    }

    /**
     * Places the order using the same request as the estimate. On success it shows the
     * buy-now-pay-later message when one is present, and otherwise hides the content.
     */
    override fun showItemStatus(orderId: String, checkoutModel: CheckoutModel) {
        view?.let {
            it.showProgress()
            compositeDisposable.add(foodApiRepository.placeFoodOrder(orderId, buildOrderRequest
            (checkoutModel), object : ResultCallback<OrderDetailsEntity> {
                override fun onSuccess(response: OrderDetailsEntity) {
                    view?.let {
                        it.hideProgress()
                        if (response.bnplMessage.isNullOrEmpty())
                            it.hideContent()
                        else it.showBnplMessage(response.bnplMessage)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let {
                        it.hideProgress()
                        // The error mapping matches the estimate path, except that
                        // onBillCalculationFailed is not called here.
                        if (handleError(error)) return
                        if (error is NotAcceptableError) {
                            it.showTitle(error.message)
                        } else if (error is UnprocessableError) {
                            when (error.code) {
                                "FOODR101" -> it.showNoNetwork()
                                "FOODR102" -> it.showRetry()
                                "FOODR103" -> it.showError(error.message)
                                "FOODR104" -> it.showSnackbar(error.message)
                                else -> it.showTitle(error.message)
                            }
                        } else {
                            it.showMessage(it.baseActivity.getString(R.string.something_went_wrong))
                        }
                    }
                }

            }))
        }
    }

    /**
     * Fetches the order receipt. The response body is Unit, so success only leads to the empty
     * state, and failure only goes to handleError without a message of its own.
     */
    override fun showInvoice(orderId: String) {
        view?.let {
            it.showProgress()
            compositeDisposable.add(
                foodApiRepository.getFoodOrderReceipt(orderId, object
                    : ResultCallback<retrofit2.Response<kotlin.Unit>> {

                    override fun onSuccess(response: retrofit2.Response<kotlin.Unit>) {
                        view?.let {
                            it.hideProgress()
                            it.showEmptyState()
                        }
                    }

                    override fun onError(et: ApiError) {
                        view?.let {
                            it.hideProgress()
                            handleError(et)
                        }
                    }
                })
            )
        }
    }
}
