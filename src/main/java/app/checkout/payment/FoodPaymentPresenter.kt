/*
 * Runs a food order payment in two server steps and shows the results on a PaymentView.
 * showPaymentMethod confirms the chosen payment type with setFoodCartAddress. showPaymentSuccess
 * checks the wallet lock and, if the wallet is unlocked, calls showPaymentFailure, which requests
 * an invoice with getMenuItemOptions. The paymentType string then decides the next step:
 * "DIGITAL_PAYMENT" opens a wallet cash-in with the invoice id, and "IXDENIX_PAY" starts a timer
 * with a header token. Each invoice response overwrites paymentResult, and getSelectedMethodId
 * reads it later. Subscriptions are added to the CompositeDisposable shared with the base
 * presenter.
 */
package app.checkout.payment

import app.api.services.FoodRepository
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.AutoPayErrorResponse
import app.request2.ConfirmFoodPayment
import app.request2.InvoiceFoodPayment
import app.ui.payment.ParcelPaymentView
import app.ui.payment.PaymentView
import app.ui.util.toCents
import okhttp3.ResponseBody
import food.model.FoodInvoice
import food.model.InvoiceEnvelope
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import retrofit2.Response
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

class FoodPaymentPresenter(compositeDisposable: CompositeDisposable, private val walletRepo: WalletManager, private val foodApiRepository: FoodRepository) : BasePresenter<PaymentView>(compositeDisposable), ParcelPaymentView {

    private val compositeDisposable3: CompositeDisposable = compositeDisposable
    /**
     * Stays null until an invoice response arrives. Each later response replaces it, including
     * with null when the body carries no invoice.
     */
    private var paymentResult: FoodInvoice? = null
    /**
     * The timer needs a 2xx status, a stored invoice and a non-empty payment-reference-token
     * header. Status 451 hides loading, and every other case shows done. There is no 208 branch
     * here.
     */
    private fun handlePaymentResponse(response: Response<InvoiceEnvelope>, amount: Double) {
        val view = view
        if (view != null) {
            view.hideProgress()
            paymentResult = response.body()?.invoice
            val token = response.headers()["payment-reference-token"]
            if (response.isSuccessful && paymentResult != null && !token.isNullOrEmpty()) {
                view.showPaymentTimer(token, toCents(amount).toLong())
            } else if (response.code() == 451) {
                view.hideLoadingState()
            } else {
                view.showPaymentDone()
            }
        }
    }

    /**
     * Progress is not hidden here because the caller already did it. The invoice is copied to a
     * local value so it can be smart-cast, since paymentResult is a mutable property.
     */
    private fun handleDigitalPaymentResponse(response: Response<InvoiceEnvelope>) {
        val view = view
        if (view != null) {
            paymentResult = response.body()?.invoice
            val foodInvoice = paymentResult
            if (response.isSuccessful && foodInvoice != null) {
                walletRepo.openCashIn(view.baseActivity, foodInvoice.invoiceId, 121)
            } else {
                view.showCouponError("FAILED")
            }
        }
    }

    /**
     * Only a non-null, unlocked wallet lock continues, by passing the same order id, type and
     * amount on to the invoice request. A locked or missing lock, or a sync error, just hides
     * progress.
     */
    override fun showPaymentSuccess(orderId: String, paymentType: String, amount: Double) {
        view?.showProgress()
        walletRepo.syncServerTime(object : ItemCallback {
            override fun onItem(walletLock: WalletLock?) {
                if (walletLock == null || walletLock.isLocked) {
                    view?.hideProgress()
                } else {
                    showPaymentFailure(orderId, paymentType, amount)
                }
            }

            override fun onError(error: WalletError) {
                view?.hideProgress()
            }
        })
    }

    /**
     * Without an attached view, the method returns before showing progress, so no request is sent.
     */
    override fun showPaymentMethod(confirmFoodPayment: ConfirmFoodPayment) {
        if (view == null) {
            return
        }
        view?.showProgress()
        compositeDisposable3.add(foodApiRepository.setFoodCartAddress(confirmFoodPayment, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    // "CASH_ON_DELIVERY" shows the retry state. "IXDENIX_PAY" shows the total only
                    // when autoPay is set. Any other type just has progress hidden.
                    if ("CASH_ON_DELIVERY" == confirmFoodPayment.type) {
                        view.showRetryState()
                    } else if ("IXDENIX_PAY" == confirmFoodPayment.type && confirmFoodPayment.autoPay != null) {
                        view.showTotal()
                    }
                }
            }

            // If handleError returns true, nothing more is shown. An AutoPayErrorResponse hands
            // its autoPay data to the view, and every other error shows the generic message.
            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    if (handleError(error)) {
                        return
                    }
                    if (error is AutoPayErrorResponse) {
                        view.showAutoPay(error.autoPay)
                    } else {
                        view.showMessage("Something went wrong. Please try again later.")
                    }
                }
            }
        }))
    }

    /**
     * Status 410 is checked before the payment type, so it shows the payment sheet for every type.
     * For example, "DIGITAL_PAYMENT" with a 200 carrying an invoice opens cash-in with that
     * invoice's id. A type other than the two named ones only hides progress.
     */
    override fun showPaymentFailure(orderId: String, paymentType: String, amount: Double) {
        view?.showProgress()
        compositeDisposable3.add(foodApiRepository.getMenuItemOptions(InvoiceFoodPayment(orderId, paymentType), object : ResultCallback<Response<InvoiceEnvelope>> {
            override fun onSuccess(`object`: Response<InvoiceEnvelope>) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    if (`object`.code() == 410) {
                        view.showPaymentSheet()
                        return
                    }
                    if ("DIGITAL_PAYMENT" == paymentType) {
                        handleDigitalPaymentResponse(`object`)
                    } else if ("IXDENIX_PAY" == paymentType) {
                        handlePaymentResponse(`object`, amount)
                    }
                }
            }

            // Errors not taken by handleError map by type: "DIGITAL_PAYMENT" marks the coupon as
            // failed, "IXDENIX_PAY" shows done, and other types only hide progress.
            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    if (handleError(error)) {
                        return
                    }
                    if ("DIGITAL_PAYMENT" == paymentType) {
                        view.showCouponError("FAILED")
                    } else if ("IXDENIX_PAY" == paymentType) {
                        view.showPaymentDone()
                    }
                }
            }
        }))
    }

    /**
     * Returns the id of the last stored invoice, or null when no invoice has been stored.
     */
    override fun getSelectedMethodId(): String? {
        return if (paymentResult != null) paymentResult!!.invoiceId else null
    }

}
