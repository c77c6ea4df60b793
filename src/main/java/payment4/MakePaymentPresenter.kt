/*
 * Backs a payment flow in four steps. It loads a balance and a per-transaction limit, sets the
 * refresh and button state from a status call, and submits an invoice through one of two services.
 * onStart fetches the balance first and only then the limit, so showResult receives the fetched
 * balance, or null after a failed balance call. addMessage picks the offer service or the card
 * service by its isEnabled flag. Every request's disposable goes into compositeDisposable, and
 * view updates are skipped when no view is attached.
 */
package payment4

import com.melralio.usersdk.data.network.error.ServerError
import app.callback.Callback
import app.chat.view.ChatPresenter
import app.chat.view.ChatView
import app.invoice.AtomInvoiceRequest
import app.invoice.LanvoVelInvoiceResponse
import app.invoice.PaymentInvoiceRequest
import app.invoice.PaymentInvoiceResponse
import app.mvp.base.BasePresenter
import app.network.api.CardService
import app.network.api.OfferService
import app.network.api.RideService
import app.pay.status.JalsaVio
import app.pay.status.PayBalanceEntity
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment5.LimitRootResponse

class MakePaymentPresenter constructor(
        compositeDisposable: CompositeDisposable,
        private val coreApiHelper: RideService,
        private val makePaymentApiHelper: CardService,
        private val atomApiHelper: OfferService
) : BasePresenter<ChatView>(compositeDisposable), ChatPresenter {

    /**
     * Passes the caller's balance to showResult unchanged, together with the limit data, so the
     * view gets both at once. The balance is null when the balance call failed. A failure of this
     * call produces no view update.
     */
    fun fetchPerTransactionLimit(balance: PayBalanceEntity?) {
        compositeDisposable.add(
                coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
                    override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                        attachedView?.showResult(perTransactionLimitRoot.data.makePayment, balance)
                    }

                    override fun onError(e: Throwable) {
                    }

                }))
    }

    override fun onStart() {
        attachedView?.showLoader()

        compositeDisposable.add(
                coreApiHelper.fetchRideFeedback(object : Callback<PayBalanceEntity> {
                    override fun onSuccess(payBalanceEntity: PayBalanceEntity) {
                        // The limit request starts only while a view is attached, because it runs
                        // inside attachedView?.run.
                        attachedView?.run {
                            hideLoader()
                            // showPaymentMethod runs before the limit request starts, so the
                            // balance is shown before showResult arrives.
                            showPaymentMethod(payBalanceEntity)
                            fetchPerTransactionLimit(payBalanceEntity)
                        }
                    }

                    // A failed balance call still requests the limit, with a null balance, so the
                    // limit can be shown without it.
                    override fun onError(e: Throwable) {
                        attachedView?.run {
                            hideLoader()
                            fetchPerTransactionLimit(null)
                        }
                    }

                }))
    }

    override fun loadChat() {
        compositeDisposable.add(
                coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {
                    // The button is enabled only when hasServiceChannel reports true for
                    // make_payment and atom. On error, both the refresh state and the button are
                    // set to false.
                    override fun onSuccess(jalsaVioRoot: JalsaVio) {
                        attachedView?.run {
                            setRefreshing(jalsaVioRoot.data.payUserStatus.transactionReady)
                            setButtonEnabled(jalsaVioRoot.data.hasServiceChannel(
                                "make_payment", "atom"))
                        }
                    }

                    override fun onError(e: Throwable) {
                        attachedView?.run {
                            setRefreshing(false)
                            setButtonEnabled(false)
                        }
                    }

                }))
    }

    /**
     * The loader is shown before either branch, and each callback hides it. Both request types get
     * the same four values in a different order. For example, addMessage("m1", "n", 500, "t1",
     * true) builds AtomInvoiceRequest(500, "m1", "t1", "n") for fetchOffers; with isEnabled false,
     * the same order goes into PaymentInvoiceRequest for verifyCard.
     */
    override fun addMessage(merchantId: String, note: String, amount: Long, terminalId: String,
                                   isEnabled: Boolean) {
        attachedView?.showLoader()
        if (isEnabled) {
            compositeDisposable.add(atomApiHelper.fetchOffers(
                    AtomInvoiceRequest(amount, merchantId, terminalId, note),
                    object : Callback<LanvoVelInvoiceResponse> {
                        override fun onSuccess(atomInvoiceResponse: LanvoVelInvoiceResponse) {
                            attachedView?.run {
                                hideLoader()
                                showMessageItem(atomInvoiceResponse.lanvoVelInvoiceData)
                            }
                        }

                        override fun onError(e: Throwable) {
                            attachedView?.run {
                                hideLoader()

                                // Specific codes are checked first, and each return leaves onError
                                // through the inline run. After that, ErrorMapper gets the
                                // attached view as this. A true result counts as handled and skips
                                // handleError.
                                if (e is ServerError
                                        && e.httpStatus == 422
                                        && e.errorCode == "SADLE422") {
                                    onRetry()
                                    return
                                }
                                if (e is ServerError
                                        && e.httpStatus == 401
                                        && e.errorCode == "SUA401") {
                                    hideProgress()
                                    return
                                }
                                if (ErrorMapper.handleError(e, this)) {
                                    return
                                }
                                handleError(e)
                            }
                        }
                    }
            ))
        } else {
            compositeDisposable.add(
                makePaymentApiHelper.verifyCard(
                    PaymentInvoiceRequest(amount, merchantId, terminalId, note),
                    object : Callback<PaymentInvoiceResponse> {
                        override fun onSuccess(paymentInvoiceResponse: PaymentInvoiceResponse) {
                            attachedView?.run {
                                hideLoader()
                                showErrorItem(paymentInvoiceResponse.data)
                            }
                        }

                        override fun onError(e: Throwable) {
                            attachedView?.run {
                                hideLoader()

                                // Only 404 with MMNF404 is special here. After it, the same
                                // ErrorMapper and handleError fallback as in the offer branch
                                // applies.
                                if (e is ServerError
                                        && e.httpStatus == 404
                                        && e.errorCode == "MMNF404") {
                                    showMerchantNotFound()
                                    return
                                }
                                if (ErrorMapper.handleError(e, this)) {
                                    return
                                }
                                handleError(e)
                            }
                        }
                    }
                ))
        }
    }

}
