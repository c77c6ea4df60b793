/*
 * Drives a ride payment flow for a PaymentView. getPaymentInvoice may check the wallet lock first,
 * then requests an invoice through getRideEstimates and routes the response by payment type to a
 * timer, a payment sheet, a wallet cash-in screen or an error state. The invoice from that
 * response is kept in selectedWallet, which sendPaymentAck and getPayableAmount read, so neither
 * does anything useful until an invoice has loaded. attachView must run before any request,
 * because the request builders read the lateinit cityId and countryId. updatePaymentStatus is a
 * separate call that reports the chosen type and maps its success or failure to view states.
 */
package app.checkout.payment

import app.api.services.RidesApi
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.AutoPayErrorResponse
import app.model.amount.AmountRecord
import app.order.bidding.RidesUtils
import app.promo.SlugRequest
import app.promo.model.RideInvoiceResult
import app.promo.model.RidesPaymentInvoice
import app.ride3.AckRidesPayment
import app.ride3.RidesPaymentInvoiceRequest
import app.ride3.UpdateRidePaymentStatus
import app.ui.payment.InvoicePaymentView
import app.ui.payment.PaymentView
import app.ui.util.centsToAmountLong
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import retrofit2.Response
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

class RidePaymentPresenter(
    compositeDisposable: CompositeDisposable,
    private val appSettings: AppSettings,
    private val walletRepo: WalletManager,
    private val ridesApiRepository: RidesApi
) : BasePresenter<PaymentView>(compositeDisposable), InvoicePaymentView {

    /**
     * Set in attachView. Both request builders convert these with toInt, so they must hold numeric
     * strings or building a request throws.
     */
    private lateinit var cityId: String
    private lateinit var countryId: String
    /**
     * Holds the last invoice received from getRideEstimates. Each success response handled while a
     * view is attached overwrites it, possibly with null.
     */
    private var selectedWallet: RidesPaymentInvoice? = null

    override fun attachView(view: PaymentView) {
        super.attachView(view)
        cityId = appSettings.currentCity
        countryId = appSettings.countryId
    }

    override fun sendPaymentAck(
        paymentType: String, activeRideInfo: ActiveRideInfo?, tip: AmountRecord?
    ) {
        // Does nothing until an invoice is stored in selectedWallet. The success body is ignored,
        // and errors go only to handleError.
        if (view != null && selectedWallet != null) {
            view?.hideProgress()
            val ackRidesPaymentRequest = getPaymentRequest(paymentType, selectedWallet!!, activeRideInfo)
            compositeDisposable.add(ridesApiRepository.submitRideFeedbackPayment(ackRidesPaymentRequest, object : ResultCallback<ResponseBody> {
                override fun onError(error: ApiError) {
                    handleError(error)
                }

                override fun onSuccess(result: ResponseBody) {
                }

            }))
        }
    }

    override fun getPaymentInvoice(paymentType: String, activeRideInfo: ActiveRideInfo?) {
        view?.showProgress()
        // IXDENIX_PAY skips the wallet lock check. Other types go on only when sycTime returns a
        // non-null lock that is not locked; a null lock or an error just hides progress.
        if (paymentType == "IXDENIX_PAY") {
            startIxdenixPayment(paymentType, activeRideInfo)
        } else {
            walletRepo.syncServerTime(object : ItemCallback {

                override fun onItem(walletlock: WalletLock?) {
                    if (walletlock != null && !walletlock.isLocked) {
                        startIxdenixPayment(paymentType, activeRideInfo)
                    } else {
                        view?.hideProgress()
                    }
                }

                override fun onError(error: WalletError) {
                    view?.hideProgress()
                }
            })
        }

    }


    private fun startIxdenixPayment(paymentType: String, activeRideInfo: ActiveRideInfo?) {
        val request = getTokenRequest(paymentType, activeRideInfo)
        // The request carries the ride fare or, when there is none, the cancellation fee total.
        // Errors go to handleError first, and only when it returns false are they split by payment
        // type, the same way as the success path.
        compositeDisposable.add(ridesApiRepository.getRideEstimates(
            request,
            object : ResultCallback<Response<RideInvoiceResult>> {
                override fun onError(error: ApiError) {
                    if (handleError(error)) return
                    if (paymentType == "DIGITAL_PAYMENT") {
                        handleWalletError(error)
                    } else {
                        handleTokenResponseError()
                    }
                }

                override fun onSuccess(data: Response<RideInvoiceResult>) {
                    if (paymentType == "DIGITAL_PAYMENT") {
                        handleDigitalUrlResponse(data)
                    } else {
                        handleTokenResponse(data)
                    }
                }
            }))
    }


    override fun updatePaymentStatus(rideId: String, paymentType: String, slug: String?) {
        view?.showProgress()
        // A null or empty slug is sent as no SlugRequest at all.
        compositeDisposable.add(ridesApiRepository.updateRideDestination(rideId, UpdateRidePaymentStatus(paymentType, if (slug.isNullOrEmpty()) null else SlugRequest(slug)), object : ResultCallback<ResponseBody> {
            override fun onSuccess(result: ResponseBody) {
                view?.let {
                    it.hideProgress()
                    // Only these three types change the screen; any other type just hides
                    // progress.
                    when (paymentType) {
                        "PAY_LATER" -> it.showNoInternet()
                        "CASH_ON_DELIVERY" -> it.showRetryState()
                        "IXDENIX_PAY" -> it.showTotal()
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.let {
                    it.hideProgress()
                    if (handleError(error)) return
                    // Error code 403001 is shown as a plain message. Otherwise
                    // AutoPayErrorResponse is checked before ApiErrorBase, so it takes the
                    // auto-pay path, and any other error gets the generic text.
                    if (error.errorCode == 403001) {
                        it.showMessage(error.message)
                    } else {
                        if (error is AutoPayErrorResponse) {
                            it.showAutoPay(error.autoPay)
                        } else if (error is ApiErrorBase) {
                            it.showMessage(error.message)
                        } else {
                            it.showMessage("Something went wrong. Please try again later.")
                        }
                    }
                }
            }
        }))
    }

    /**
     * Returns 0.0 before any invoice has loaded; otherwise it converts the invoice total from
     * cents with centsToAmountLong.
     */
    override fun getPayableAmount(): Double {
        return if (selectedWallet == null) {
            0.0
        } else centsToAmountLong(selectedWallet!!.totalAmountInCent)
    }

    private fun getPaymentRequest(
        paymentType: String, selectedWallet: RidesPaymentInvoice, activeRideInfo: ActiveRideInfo?
    ): AckRidesPayment {
        // Acknowledges the invoice by its id and its total in cents. The ride ids are left null
        // when activeRideInfo is null.
        return AckRidesPayment(paymentType, selectedWallet.totalAmountInCent, selectedWallet.invoiceId, cityId.toInt(), countryId.toInt(), activeRideInfo?.rideId, activeRideInfo?.hashedId, RidesUtils.cancellationFeeLabels(view?.cancellationFees))
    }

    private fun getTokenRequest(
        paymentType: String, activeRideInfo: ActiveRideInfo?
    ): RidesPaymentInvoiceRequest {
        // Falls back to the cancellation fee total from the view when there is no active ride or
        // the ride has no fareCent. For example, a null activeRideInfo sends only the fees.
        return RidesPaymentInvoiceRequest(paymentType, activeRideInfo?.fareCent
                ?: RidesUtils.totalCancellationFee(view?.cancellationFees), cityId.toInt(), countryId.toInt(), activeRideInfo?.rideId, activeRideInfo?.hashedId, RidesUtils.cancellationFeeLabels(view?.cancellationFees))
    }

    /**
     * Used for DIGITAL_PAYMENT errors. It marks the coupon state FAILED and shows the server
     * message when the error is an ApiErrorBase.
     */
    private fun handleWalletError(error: ApiError) {
        view?.let {
            it.hideProgress()
            it.showCouponError("FAILED")
            if (!handleError(error)) {
                if (error is ApiErrorBase) {
                    it.showMessage(error.message)
                } else {
                    it.showMessage("Something went wrong. Please try again later.")
                }
            }
        }
    }

    /**
     * Invoice errors for payment types other than DIGITAL_PAYMENT end on the payment-done state
     * after progress is hidden.
     */
    private fun handleTokenResponseError() {
        view?.let {
            it.hideProgress()
            it.showPaymentDone()
        }
    }

    private fun handleTokenResponse(data: Response<RideInvoiceResult>) {
        view?.let { view ->
            view.hideProgress()
            selectedWallet = data.body()?.invoice
            val token = data.headers().get("payment-reference-token")

            // A 208 also counts as successful, so it reaches showPaymentSheet only when the
            // invoice or the payment-reference-token header is missing. Any other failure,
            // including a 200 with no token, ends on showPaymentDone.
            if (data.isSuccessful && selectedWallet != null && !token.isNullOrEmpty()) {
                view.showPaymentTimer(token, selectedWallet!!.totalAmountInCent)
            } else if (data.code() == 451) {
                view.hideLoadingState()
            } else if (data.code() == 208) {
                view.showPaymentSheet()
            } else {
                view.showPaymentDone()
            }
        }
    }

    private fun handleDigitalUrlResponse(data: Response<RideInvoiceResult>) {
        view?.let { view ->
            view.hideProgress()
            selectedWallet = data.body()?.invoice
            // With an invoice, its id is handed to the wallet's cash-in screen. A 208 without an
            // invoice opens the payment sheet, and anything else marks the coupon state FAILED.
            if (data.isSuccessful && selectedWallet != null) {
                walletRepo.openCashIn(view.baseActivity, selectedWallet!!.invoiceId, 121)
            } else if (data.code() == 208) {
                view.showPaymentSheet()
            } else {
                view.showCouponError("FAILED")
            }
        }
    }

}
