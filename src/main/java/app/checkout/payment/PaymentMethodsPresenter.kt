/*
 * Decides which payment methods to offer and in what wallet state. showRefundStatus starts the
 * chain: with booking enabled, a registration status other than 1 loads methods with status
 * "activate", and otherwise the wallet profile, lock state and phone-number lookup are checked in
 * turn, each failure ending in "disabled" or "locked". Every path reaches loadPaymentMethods with
 * a wallet flag and a status string, and it dispatches on the view's tipAmount to the rides, food,
 * parcel or default loader, which filter the list and hand it to the view. cityId and countryId
 * are read in attachView and must be set before any loader runs.
 */
package app.checkout.payment

import analytics.AnalyticsTracker
import app.api.services.FoodRepository
import app.api.services.ParcelApi
import app.api.services.RidesApi
import app.callback2.ItemCallback
import app.callback2.ProfileCallback
import app.callback2.WalletCallback
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.order.bidding.RidesUtils
import app.ride3.RidesPaymentMethodRequest
import app.ui.component.filterPaymentMethods
import app.ui.payment.PaymentView
import app.ui.payment.RefundView
import app.util2.PaymentHelper
import com.ixdenix.sdk.wallet.customer.model.db.Profile
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import food.paymentsheet.filterPaymentMethods as filterFoodPaymentMethods
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock
import app.model.api.UserSearchResult

/**
 * Presenter that loads the payment methods available for the current service type,
 * depending on the state of the user's wallet.
 */

class PaymentMethodsPresenter(
        compositeDisposable: CompositeDisposable,
        private val appSettings: AppSettings,
        private val walletRepo: WalletManager,
        private val ridesApiRepository: RidesApi,
        private val foodApiRepository: FoodRepository,
        private val parcelApiRepository: ParcelApi
) : BasePresenter<PaymentView>(compositeDisposable), RefundView {
    /**
     * Set in attachView from the app settings. Because these are lateinit, a loader that runs
     * before attachView throws. The rides request also parses both as integers, so a non-numeric
     * value throws there.
     */
    private lateinit var cityId: String
    private lateinit var countryId: String


    /**
     * Taken from the application instance when the presenter is built, and used only to log
     * exceptions caught while reading wallet responses.
     */
    private val errorLogger: AnalyticsTracker = IxdenixApplication.getInstance().errorLogger

    override fun attachView(view: PaymentView) {
        super.attachView(view)
        cityId = appSettings.currentCity
        countryId = appSettings.countryId
    }

    /**
     * Hands wallet activation to the wallet manager with the view's activity; nothing happens
     * without an attached view.
     */
    override fun showRefundPending() {
        view?.apply {
            walletRepo.activateWallet(baseActivity)
        }
    }

    /**
     * Progress is not shown when tipAmount is 4. The phone number becomes fetchProfile's
     * digitalPayment argument and later reaches checkWalletEnabled for verification. With booking
     * disabled, the wallet flag is false and no status is given.
     */
    override fun showRefundStatus(phoneNumber: String) {
        view?.apply {
            if (tipAmount != 4) showProgress()
            if (appSettings.loadServiceFlags().bookingEnabled) {
                if (1 != appSettings.userRegistrationStatus) loadPaymentMethods(true, "activate")
                else fetchProfile(phoneNumber)
            } else
                loadPaymentMethods(false, null)
        }

    }

    /**
     * A missing number, or a lookup with no data, marks the wallet disabled; only a non-empty
     * result keeps the status null. The catch covers a response whose data access throws, so that
     * case still loads a method list.
     */
    private fun checkWalletEnabled(digitalPayment: String?) {
        when {
            digitalPayment.isNullOrEmpty() -> loadPaymentMethods(true, "disabled")
            else -> walletRepo.verifyPhoneNumber(digitalPayment, object : WalletCallback {
                override fun onResult(response: UserSearchResult) {
                    view?.apply {
                        try {
                            if (response.data.size > 0) loadPaymentMethods(true, null)
                            else loadPaymentMethods(true, "disabled")
                        } catch (e: Exception) {
                            errorLogger.logException(e)
                            loadPaymentMethods(true, "disabled")
                        }
                    }
                }

                override fun onError(error: WalletError) {
                    loadPaymentMethods(true, "disabled")
                }
            })
        }
    }

    /**
     * Here digitalPayment holds a status (null, "activate", "disabled" or "locked"), and the
     * loaders treat null as a usable wallet. A tipAmount outside 1 to 5 loads nothing and leaves
     * progress as it was.
     */
    private fun loadPaymentMethods(
            isWalletEnabled: Boolean,
            digitalPayment: String?
    ) {
        view?.apply {
            // the service type decides where the payment methods come from
            when (tipAmount) {
                1, 5 -> loadRidesPaymentMethods(isWalletEnabled, digitalPayment)
                2 -> loadFoodPaymentMethods(isWalletEnabled, digitalPayment)
                3 -> buildDefaultPaymentMethods(isWalletEnabled, digitalPayment)
                4 -> loadParcelPaymentMethods(isWalletEnabled, digitalPayment)
            }
        }

    }

    /**
     * Builds the list locally: a disabled wallet entry is added when rides are enabled, and
     * digital payment only when the wallet is enabled with no status. The first entry is
     * preselected. If neither entry applies, progress is hidden and nothing is shown.
     */
    private fun buildDefaultPaymentMethods(
            isWalletEnabled: Boolean,
            digitalPayment: String?
    ) {
        view?.apply {
            hideProgress()
            var defaultPayment = ArrayList<PaymentMethod>()
            if (PaymentHelper.isRideEnabled()) {
                var paymentMethod = PaymentMethod("Acme Wallet", "IXDENIX_PAY")
                paymentMethod.isEnabled = false
                defaultPayment.add(paymentMethod)
            }

            if (isWalletEnabled && digitalPayment.isNullOrEmpty())
                defaultPayment.add(PaymentMethod("Digital Payment", "DIGITAL_PAYMENT"))

            if (defaultPayment.isNotEmpty()) {
                defaultPayment[0].isSelected = true
                showPayLaterMethods(defaultPayment)
            }
        }

    }

    /**
     * Needs the view's order details for the drop-off point and the restaurant slug; without them
     * it shows the empty state and makes no request. The filter allows digital payment only when
     * the wallet is enabled and no status is set.
     */
    private fun loadFoodPaymentMethods(
            isWalletEnabled: Boolean,
            digitalPayment: String?
    ) {
        val orderDetails = view?.orderDetails
        if (orderDetails == null) {
            view?.hideProgress()
            view?.showEmptyState()
            return
        }
        compositeDisposable.add(foodApiRepository.getPaymentMethods(
                orderDetails.dropOffLat,
                orderDetails.dropOffLon,
                cityId,
                orderDetails.restaurant.slug,
                0,
                view?.promoCode,
                object : ResultCallback<ArrayList<PaymentMethod>> {
                    override fun onSuccess(result: ArrayList<PaymentMethod>) {
                        view?.apply {
                            hideProgress()
                            showSavedMethods(filterFoodPaymentMethods(
                                    context,
                                    isWalletEnabled && digitalPayment.isNullOrEmpty(),
                                    result
                            ))
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.apply {
                            hideProgress()
                            if (handleError(error)) return
                            showEmptyState()
                        }
                    }
                }
        ))
    }

    /**
     * Unlike the food and rides loaders, this passes the raw wallet flag and status to
     * filterPaymentMethods, which decides from both.
     */
    private fun loadParcelPaymentMethods(
            isWalletEnabled: Boolean,
            digitalPayment: String?
    ) {
        compositeDisposable.add(parcelApiRepository.getParcelPaymentMethods(
                cityId,
                countryId,
                view?.promoCode,
                object : ResultCallback<ArrayList<PaymentMethod>> {
                    override fun onSuccess(result: ArrayList<PaymentMethod>) {
                        view?.apply {
                            hideProgress()
                            showPaymentMethods(filterPaymentMethods(context, result, isWalletEnabled, digitalPayment))
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.apply {
                            hideProgress()
                            if (handleError(error)) return
                            showEmptyState()
                        }
                    }
                }
        ))
    }

    /**
     * Collects the view's promo code and the labels of its cancellation fees, and converts city
     * and country to integers.
     */
    private fun buildRidesRequest(): RidesPaymentMethodRequest {
        val promoCode = view?.promoCode
        val cancellationFeeCodes = RidesUtils.cancellationFeeLabels(view?.cancellationFees)
        return RidesPaymentMethodRequest(promoCode, cancellationFeeCodes, cityId.toInt(), countryId.toInt())
    }

    /**
     * For tipAmount 1 the filtered full list is shown. Otherwise RidesUtils picks a single digital
     * method, and a null pick shows the empty state.
     */
    private fun loadRidesPaymentMethods(
            isWalletEnabled: Boolean,
            digitalPayment: String?
    ) {
        compositeDisposable.add(ridesApiRepository.getRidePaymentMethods(
                buildRidesRequest(),
                object : ResultCallback<ArrayList<PaymentMethod>> {
                    override fun onSuccess(result: ArrayList<PaymentMethod>) {
                        view?.apply {
                            hideProgress()
                            if (tipAmount == 1) showWalletMethods(
                                    RidesUtils.filterPaymentMethods(
                                            context,
                                            false,
                                            isWalletEnabled && digitalPayment.isNullOrEmpty(),
                                            result
                                    ))
                            else {
                                val selectedMethod = RidesUtils.selectDigitalPayment(
                                        context,
                                        isWalletEnabled,
                                        digitalPayment,
                                        result
                                )
                                if (selectedMethod == null)
                                    showEmptyState()
                                else
                                    showSelectedMethod(selectedMethod)
                            }

                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.apply {
                            hideProgress()
                            if (handleError(error)) return
                            showEmptyState()
                        }
                    }
                }
        ))
    }

    /**
     * An inactive profile, a failed fetch or an exception while reading the profile each mark the
     * wallet disabled. An active profile moves on to the lock check with the same number.
     */
    private fun fetchProfile(digitalPayment: String?) {
        walletRepo.fetchWalletInfo(object : ProfileCallback {
            override fun onProfile(profile: Profile) {
                view?.apply {
                    try {
                        if (!profile.isActive) loadPaymentMethods(true, "disabled")
                        else {
                            fetchWalletAccount(digitalPayment)
                        }
                    } catch (e: Exception) {
                        errorLogger.logException(e)
                        loadPaymentMethods(true, "disabled")
                    }
                }
            }

            override fun onError(error: WalletError) {
                loadPaymentMethods(true, "disabled")
            }
        })
    }

    /**
     * The view receives the lock, or null on error, before methods load. The checks run in order:
     * a null lock gives "disabled", a locked wallet gives "locked", and tipAmount 3 or 5 skips
     * number verification and loads with no status. Every other case verifies the number.
     */
    private fun fetchWalletAccount(digitalPayment: String?) {
        walletRepo.syncServerTime(object : ItemCallback {
            override fun onItem(lock: WalletLock?) {
                view?.let {
                    it.showPaymentResult(lock)
                    when {
                        lock == null -> loadPaymentMethods(true, "disabled")
                        lock.isLocked -> loadPaymentMethods(true, "locked")
                        it.tipAmount == 3 || it.tipAmount == 5 -> loadPaymentMethods(true, null)
                        else -> checkWalletEnabled(digitalPayment)
                    }
                }
            }

            override fun onError(error: WalletError) {
                view?.showPaymentResult(null)
                loadPaymentMethods(true, "disabled")
            }
        })
    }

}
