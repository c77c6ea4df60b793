/*
 * Runs the food checkout screen against FoodRepository and the attached FoodOrderView. attachView
 * must come first, because it sets appSettings and the cityId that every request uses. A
 * successful payment leads to loadPaymentMethods, with wallet methods allowed by the booking flag
 * and the wallet lock; a failed one leads to a service availability check. selectPaymentMethod
 * prices the cart, and confirmPayment builds the order and submits it, waiting up to five seconds
 * for the view's order callback. Every callback rechecks view because it may have been detached,
 * requests go into compositeDisposable, and detachView cancels any pending submit timer.
 */
package app.food.checkout2

import android.os.CountDownTimer
import app.api.services.FoodRepository
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error3.NotAcceptableError
import app.error3.UnprocessableError
import app.order2.FoodOrderView
import app.order2.OrderPaymentPresenter
import app.promo.SlugRequest
import app.request2.PlaceOrderItems
import app.request2.RQCalculateBill
import app.request2.RQOrderItems
import app.request2.RQPlaceFoodOrder
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PrefsManager
import app.util2.RestaurantUtils
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.checkout.CheckoutModel
import food.model.CalculateBillEntity
import food.paymentsheet.filterPaymentMethods
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import pay.analytics.WalletManager
import app.api.error.ApiError as PayApiError
import wallet.model.WalletLock

class FoodCheckoutPresenter constructor(
    compositeDisposable: CompositeDisposable,
    private val foodApiRepository: FoodRepository
) : BasePresenter<FoodOrderView>(compositeDisposable), OrderPaymentPresenter {

    /**
     * Set in attachView; it is lateinit, so any read before the first attach throws.
     */
    private lateinit var appSettings: AppSettings
    /**
     * Shared WalletManager instance; onPaymentSuccess uses it only to read the wallet lock through
     * syncServerTime.
     */
    private val cartManager: WalletManager = WalletManager.getInstance()

    /**
     * Pending deferred submit from scheduleOrderSubmit; null when none is running, and the timer
     * clears it itself once it submits.
     */
    private var retryTimer: CountDownTimer? = null
    /**
     * Passed to filterPaymentMethods; onPaymentSuccess recomputes it before each reload, and it is
     * false when booking is disabled or the wallet lookup fails.
     */
    private var walletEnabled: Boolean = true
    /**
     * Empty until attachView copies the current city; the bill and order requests call toInt on
     * it, so it must hold digits by then.
     */
    private var cityId = ""

    override fun attachView(view: FoodOrderView) {
        super.attachView(view)
        appSettings = AppSettings.getInstance(view.baseActivity)
        cityId = appSettings.currentCity
    }

    /**
     * Decides wallet eligibility, then reloads payment methods. With booking disabled it skips the
     * wallet lookup; otherwise the lock result sets walletEnabled, and when offline it only hides
     * loading instead of reloading.
     */
    override fun onPaymentSuccess() {
        if (view == null) {
            return
        }
        if (!appSettings.loadServiceFlags().bookingEnabled) {
            walletEnabled = false
            loadPaymentMethods()
            return
        }
        cartManager.syncServerTime(object : ItemCallback {
            override fun onItem(wallet: WalletLock) {
                if (view != null) {
                    // A locked wallet disables wallet methods: isLocked true gives walletEnabled
                    // false.
                    walletEnabled = !wallet.isLocked
                    if (AndroidUtils.isConnected(view!!.baseActivity)) {
                        loadPaymentMethods()
                    } else {
                        view!!.hideLoading()
                    }
                }
            }

            // A failed lookup is treated like a locked wallet, so the reload still runs, but
            // without wallet methods.
            override fun onError(apiError: PayApiError) {
                if (view != null) {
                    walletEnabled = false
                    if (AndroidUtils.isConnected(view!!.baseActivity)) {
                        loadPaymentMethods()
                    } else {
                        view!!.hideLoading()
                    }
                }
            }
        }
        )
    }

    /**
     * Checks whether food service is available in the current city. On success it stores
     * availability true with an empty serviceTime and shows the empty state. On error handleError
     * gets the first try; after that, a non-empty message is shown as a warning for customCode 403
     * and as a title otherwise.
     */
    override fun onPaymentFailure() {
        if (view == null) {
            return
        }
        view!!.showProgress()
        compositeDisposable.add(
            foodApiRepository.isFoodServiceAvailable(
                cityId,
                object :
                    ResultCallback<ResponseBody> {
                    override fun onSuccess(response: ResponseBody) {
                        if (view != null) {
                            PrefsManager.getInstance().setBoolean("availability", true)
                            PrefsManager.getInstance().setString("serviceTime", "")
                            view!!.hideLoading()
                            view!!.showEmptyState()
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideLoading()
                            if (!handleError(error)) {
                                if (error.message.isNotEmpty()) {
                                    if (error is ApiErrorBase && error.customCode == 403) {
                                        view!!.showWarning(error.message)
                                    } else {
                                        view!!.showTitle(error.message)
                                    }
                                }
                            }
                        }
                    }
                }
            )
        )
    }

    /******** Payment Info View *******/
    override fun loadPaymentMethods() {
        // Fetches methods for the delivery location, the city and the cart's restaurant, filters
        // them with walletEnabled and shows the result. On error it still shows an empty list
        // before the message.
        if (view == null) {
            return
        }
        view!!.showProgress()
        val deliveryLocation = view!!.getDeliveryLocation()
        compositeDisposable.add(
            foodApiRepository.getPaymentMethods(
                deliveryLocation.latitude,
                deliveryLocation.longitude,
                cityId,
                CartManager.getInstance().restaurantInfo.id,
                1,
                callback = object : ResultCallback<ArrayList<PaymentMethod>> {
                    override fun onSuccess(response: ArrayList<PaymentMethod>) {
                        if (view != null) {
                            val paymentMethods: ArrayList<PaymentMethod> =
                                filterPaymentMethods(
                                    view!!.baseActivity,
                                    walletEnabled,
                                    response
                                )
                            view!!.showPaymentMethods(paymentMethods)
                            view!!.hideLoading()
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.showPaymentMethods(ArrayList())
                            view!!.hideLoading()
                            if (!handleError(error)) {
                                view!!.showTitle(error.message)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Prices the cart for display. Each sub-item becomes one RQOrderItems tagged with its parent's
     * id, so an item with three sub-items yields three entries; item.id must be non-null or the !!
     * throws.
     */
    override fun selectPaymentMethod(checkoutModel: CheckoutModel) {
        if (view == null) {
            return
        }
        view!!.showProgress()

        val cartItemRequest = ArrayList<RQOrderItems>()
        for (item in checkoutModel.cartItems) {
            for (subItem in item.subItems) {
                cartItemRequest.add(
                    RQOrderItems(
                        item.id!!,
                        subItem.label,
                        subItem.quantity,
                        subItem.requiredAddOnIds,
                        subItem.optionalAddOnIds
                    )
                )
            }
        }

        // cityId.toInt throws NumberFormatException if cityId is not numeric, for example while it
        // is still empty before attachView.
        val billRequest = RQCalculateBill(
            checkoutModel.restaurantInfo.id,
            checkoutModel.promoCode,
            cityId.toInt(),
            checkoutModel.deliveryInfo.lat,
            checkoutModel.deliveryInfo.lng,
            RestaurantUtils.getImageUrls(checkoutModel.images),
            cartItemRequest
        )
        compositeDisposable.add(
            foodApiRepository.getFoodOrderPrice(AppUtils.getLanguageCode(view?.context), billRequest, object : ResultCallback<CalculateBillEntity> {
                override fun onSuccess(response: CalculateBillEntity) {
                    if (view != null) {
                        view!!.showOrderDetails(response)
                        view!!.hideLoading()
                    }
                }

                // handleError wins first. Next, NotAcceptableError and UnprocessableError map
                // specific message2 values or codes to the success, retry, info or error views,
                // and any other error shows a generic title. hideLoading runs on every path.
                override fun onError(error: ApiError) {
                    if (view != null) {
                        if (handleError(error)) {
                            view!!.hideLoading()
                            return
                        }

                        if (error is NotAcceptableError) {
                            if (error.message2 == "min") {
                                view!!.showPaymentSuccess()
                            } else {
                                view!!.showRetry()
                            }
                        } else if (error is UnprocessableError) {
                            val error422: UnprocessableError = error
                            when (error422.code) {
                                "FOODR101" -> view!!.showPaymentSuccess()
                                "FOODR102" -> view!!.showRetry()
                                "FOODR103" -> view!!.showInfoMessage(error422.message)
                                else -> view!!.showError(error422.message)
                            }
                        } else {
                            view!!.showLoading()
                            view!!.showTitle(view!!.baseActivity.getString(R.string.something_went_wrong))
                        }
                        view!!.hideLoading()
                    }
                }
            })
        )
    }

    /**
     * Builds and submits the order. Sub-items expand into PlaceOrderItems the same way as in
     * selectPaymentMethod, but here quantity comes before label in the arguments.
     */
    override fun confirmPayment(
        checkoutModel: CheckoutModel,
        method: PaymentMethod?,
        payLaterPromoCode: String?
    ) {
        if (view == null) {
            return
        }
        val items = ArrayList<PlaceOrderItems>()

        for (item in checkoutModel.cartItems) {
            for (subItem in item.subItems) {
                items.add(
                    PlaceOrderItems(
                        item.id!!,
                        subItem.quantity,
                        subItem.label,
                        subItem.requiredAddOnIds,
                        subItem.optionalAddOnIds
                    )
                )
            }
        }
        val deliveryInfo = checkoutModel.deliveryInfo
        val deliveryAddress: String?
        if (deliveryInfo.additionalInfo.isNotEmpty()) {
            deliveryAddress =
                deliveryInfo.additionalInfo + ", " + deliveryInfo.address
        } else {
            deliveryAddress = deliveryInfo.address
        }

        var images: ArrayList<String>? = null
        // Images stay null, not an empty list, unless the model asks for them to be sent.
        if (checkoutModel.shouldSendImages) {
            images = RestaurantUtils.getImageUrls(checkoutModel.images)
        }
        // An empty promo code is sent as null, so "" and null both mean no promo.
        val promo: String? = if (checkoutModel.promoCode?.isNotEmpty() == true) checkoutModel.promoCode else null

        // A slug request is built only when the method, its autoPay and its slug are all non-null;
        // otherwise it is null.
        val payLaterSlug: SlugRequest? = method?.autoPay?.slug?.let { SlugRequest(it) }

        val orderRequest = RQPlaceFoodOrder(
            checkoutModel.restaurantInfo.id,
            deliveryInfo.paymentMethod,
            "HOME_DELIVERY",
            deliveryInfo.lat,
            deliveryInfo.lng,
            deliveryInfo.placeId,
            deliveryAddress,
            checkoutModel.additionalInfo,
            cityId.toInt(),
            images,
            promo,
            payLaterPromoCode,
            items,
            payLaterSlug
        )

        // If the view has no order callback, the submit is deferred; if it has one, the order goes
        // out at once.
        if (view?.getOrderCallback() == null) {
            scheduleOrderSubmit(orderRequest)
        } else {
            submitOrder(orderRequest)
        }
    }

    private fun scheduleOrderSubmit(orderRequest: RQPlaceFoodOrder) {
        // Polls once a second for five seconds. CountDownTimer calls onTick right after start and
        // then about every 1000 ms. If the callback appears at about 2 s, that tick cancels the
        // timer and submits, so onFinish never runs.
        retryTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (view != null && view!!.getOrderCallback() != null) {
                    retryTimer?.cancel()
                    retryTimer = null
                    submitOrder(orderRequest)
                }
            }

            // After five seconds the order is submitted even if the view still has no order
            // callback.
            override fun onFinish() {
                retryTimer = null
                submitOrder(orderRequest)
            }
        }.apply {
            start()
        }
    }

    private fun submitOrder(orderRequest: RQPlaceFoodOrder) {
        if (view == null) {
            return
        }
        // Attaches whatever order callback the view has at this moment, which may be null when
        // onFinish triggered the submit.
        orderRequest.setUserMetaData(view?.getOrderCallback())
        compositeDisposable.add(
            foodApiRepository.reorderFood(
                orderRequest,
                object : ResultCallback<OrderDetailsEntity> {
                    override fun onSuccess(response: OrderDetailsEntity) {
                        if (view != null) {
                            view!!.hideLoading()
                            view!!.showOrderItems(response)
                        }
                    }

                    // After handleError, code 403001 shows the message and clears the cart. Other
                    // typed API errors only show their message, and unknown errors show a generic
                    // title.
                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideLoading()
                            if (handleError(error)) {
                                return
                            }
                            if (error.errorCode == 403001) {
                                view!!.showTitle(error.message)
                                view!!.clearCart()
                            } else if (error is UnprocessableError) {
                                view!!.showTitle(error.message)
                            } else if (error is ApiErrorBase) {
                                view!!.showTitle(error.message)
                            } else {
                                view!!.showTitle(view!!.baseActivity.getString(R.string.something_went_wrong))
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Cancels a pending deferred submit before the base detach, so neither onTick nor onFinish
     * runs for a detached view.
     */
    override fun detachView() {
        if (retryTimer != null) {
            retryTimer?.cancel()
        }
        super.detachView()
    }
}
