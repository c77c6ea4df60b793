/*
 * Starts a buy-now-pay-later payment for an amount and routes the server's answer to the attached
 * PaymentView. showPayableAmount is the entry point: it shows progress and either skips or
 * performs a wallet-lock check before calling startPaymentWithToken. That method picks one of two
 * repository calls depending on whether a token is present. The isVerified flag is carried through
 * every step and decides how results are handled. Successful responses go to a payment timer or a
 * wallet cash-in, and errors end in the done state or a failure message. Request subscriptions
 * join the CompositeDisposable that the base presenter also receives.
 */
package app.checkout.payment

import app.api.services.SubscriptionRepository
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.subscription3.SubscriptionInfo
import app.ui.payment.PaymentAmountView
import app.ui.payment.PaymentView
import app.ui.util.toCents
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import payment.model.BnplInvoiceRequest
import retrofit2.Response
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

class BnplPaymentPresenter(compositeDisposable: CompositeDisposable, private val walletRepo: WalletManager, private val bnplApiRepository: SubscriptionRepository) : BasePresenter<PaymentView>(compositeDisposable), PaymentAmountView {

    /**
     * Keeps the same CompositeDisposable that is handed to BasePresenter, so payment requests are
     * held alongside the presenter's other subscriptions.
     */
    private val compositeDisposable2: CompositeDisposable = compositeDisposable

    /**
     * A null or empty token falls back to getSubscriptionPlans; otherwise the token goes to
     * getPlansForCity. Both routes use identical callback logic.
     */
    private fun startPaymentWithToken(amount: Double, token: String?, isVerified: Boolean) {
        if (token.isNullOrEmpty()) {
            startPaymentWithoutToken(amount, isVerified)
        } else {
            compositeDisposable2.add(bnplApiRepository.getPlansForCity(token, isVerified,
                    createPaymentRequest(amount),
                    object : ResultCallback<Response<DataEnvelope<SubscriptionInfo>>> {
                        override fun onSuccess(response: Response<DataEnvelope<SubscriptionInfo>>) {
                            handleResponse(amount, isVerified, response)
                        }

                        // In the verified flow the error goes to handleError first and then to
                        // handleResult. When isVerified is true, an API error still ends in onPaymentSuccess.
                        override fun onError(error: ApiError) {
                            if (isVerified) handleError(error)
                            handleResult(isVerified, error)
                        }
                    }))
        }
    }

    /**
     * Mirrors the token path's callbacks exactly, so a change to response or error handling has to
     * be made in both places.
     */
    private fun startPaymentWithoutToken(amount: Double, isVerified: Boolean) =
            compositeDisposable2.add(bnplApiRepository.getSubscriptionPlans(isVerified, createPaymentRequest(amount),
                    object : ResultCallback<Response<DataEnvelope<SubscriptionInfo>>> {
                        override fun onSuccess(response: Response<DataEnvelope<SubscriptionInfo>>) {
                            handleResponse(amount, isVerified, response)
                        }

                        override fun onError(error: ApiError) {
                            // In the unverified flow, onPaymentFailure calls handleError itself,
                            // so handleError runs once on either branch.
                            if (isVerified) handleError(error)
                            handleResult(isVerified, error)
                        }
                    }))

    private fun onPaymentSuccess() {
        val view = view
        if (view != null) {
            view.hideProgress()
            view.showPaymentDone()
        }
    }

    /**
     * Marks the coupon state "FAILED" first. A text message is shown only when handleError returns
     * false: the ApiErrorBase message if there is one, otherwise a generic message.
     */
    private fun onPaymentFailure(error: ApiError) {
        val view = view
        if (view != null) {
            view.hideProgress()
            view.showCouponError("FAILED")
            if (!handleError(error)) {
                if (error is ApiErrorBase) {
                    view.showMessage(error.message)
                } else {
                    view.showMessage("Something went wrong. Please try again later.")
                }
            }
        }
    }

    private fun handleResult(isVerified: Boolean, error: ApiError) {
        if (isVerified) {
            onPaymentSuccess()
        } else {
            onPaymentFailure(error)
        }
    }

    private fun handleResponse(amount: Double, isVerified: Boolean, response: Response<DataEnvelope<SubscriptionInfo>>) {
        if (isVerified) {
            handleVerifiedResponse(response, amount)
        } else {
            handleOrderResponse(response)
        }
    }

    /**
     * The timer starts only when all three hold: the status is 2xx, the body has a non-null token,
     * and the payment-reference-token header is non-empty. The amount is passed through toCents as
     * a Long. Any other outcome is checked by status: 451 hides loading, 208 shows the payment
     * sheet, and anything else shows done. For example, a 200 with a token but no header ends in
     * showPaymentDone.
     */
    private fun handleVerifiedResponse(response: Response<DataEnvelope<SubscriptionInfo>>, amount: Double) {
        val view = view
        if (view != null) {
            view.hideProgress()
            val token = response.body()?.data?.token
            val paymentReference = response.headers()["payment-reference-token"]
            if (response.isSuccessful && token != null && !paymentReference.isNullOrEmpty()) {
                view.showPaymentTimer(paymentReference, toCents(amount).toLong())
            } else {
                if (response.code() == 451) {
                    view.hideLoadingState()
                } else if (response.code() == 208) {
                    view.showPaymentSheet()
                } else {
                    view.showPaymentDone()
                }
            }
        }
    }

    /**
     * Only the body token is checked here, not the header. A 2xx with a non-empty token opens the
     * wallet cash-in with the activity, the token and 121. Status 208 reopens the payment sheet,
     * and any other result marks the coupon as failed.
     */
    private fun handleOrderResponse(response: Response<DataEnvelope<SubscriptionInfo>>) {
        val view = view
        if (view != null) {
            view.hideProgress()
            val token = response.body()?.data?.token
            if (response.isSuccessful && !token.isNullOrEmpty()) {
                walletRepo.openCashIn(view.baseActivity, token, 121)
            } else if (response.code() == 208) {
                view.showPaymentSheet()
            } else {
                view.showCouponError("FAILED")
            }
        }
    }

    /**
     * Progress is shown before either branch. For example, the type "CARD" with an unlocked wallet
     * and a null token reaches startPaymentWithToken(amount, null, false) and then
     * getSubscriptionPlans.
     */
    override fun showPayableAmount(amount: Double, token: String?, paymentType: String) {
        view?.showProgress()
        // "IXDENIX_PAY" skips the wallet-lock check and runs the verified flow. Other types
        // continue only when syncServerTime returns a lock that is not locked. A null lock or an
        // error just hides progress.
        if (paymentType == "IXDENIX_PAY") {
            startPaymentWithToken(amount, token, true)
        } else {
            walletRepo.syncServerTime(object : ItemCallback {
                override fun onItem(walletLock: WalletLock?) {
                    if (walletLock == null || walletLock.isLocked) {
                        view?.hideProgress()
                    } else {
                        startPaymentWithToken(amount, token, false)
                    }
                }

                override fun onError(error: WalletError) {
                    view?.hideProgress()
                }
            })
        }
    }

    /**
     * A fresh request holding only the amount is built for each fetch.
     */
    private fun createPaymentRequest(amount: Double) = BnplInvoiceRequest(amount)
}
