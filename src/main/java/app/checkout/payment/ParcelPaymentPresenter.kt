/*
 * Drives parcel payment once a method is chosen. proceedParcelPayment sends a wallet request
 * without a token, or any method it does not list, to initiatePayment; an unlisted method goes
 * there only after a wallet lock check. A wallet request with a token, cash on delivery and pay
 * later go to submitPayment instead. initiatePayment creates an invoice and then either starts a
 * payment timer or opens the wallet cash-in screen, storing the invoice id in paymentToken, which
 * showProceedResult later needs to acknowledge the payment. Every request joins the shared
 * CompositeDisposable, and every result goes to the attached view, which may be null.
 */
package app.checkout.payment

import app.api.services.ParcelApi
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.extensions.toPaisa
import app.parcel.entity.ParcelInvoiceEntity
import app.promo.SlugRequest
import app.ui.payment.PaymentView
import app.ui.payment.ProceedPaymentView
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.parcel.PrireToRootEntity
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import payment.request.AckParcelPaymentRequest
import payment.request.CreateParcelInvoiceRequest
import payment.request.UpdateParcelPaymentStatus
import payment.request.UpdateParcelReceiverPaymentStatus
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

/**
 * Presenter for the parcel payment flow: initiates wallet and digital payments, submits the chosen
 * payment method, and acknowledges payments via the parcel repository.
 */
class ParcelPaymentPresenter(
        compositeDisposable: CompositeDisposable,
        private val walletRepo: WalletManager,
        private val parcelApiRepository: ParcelApi
) : BasePresenter<PaymentView>(compositeDisposable), ProceedPaymentView {

    /**
     * Invoice id from the most recent invoice response. Each response overwrites it, with null
     * when the body or id is missing, and showProceedResult reads it.
     */
    private var paymentToken: String? = null

    /**
     * Creates an invoice for the parcel with the given method, and the result handling branches on
     * the same method string. A method other than the two checked here gets only hidden progress
     * on success and no UI change at all on error.
     */
    private fun initiatePayment(parcelId: String, paymentMethod: String) {
        compositeDisposable.add(
                parcelApiRepository.sendParcelInvoice(
                        parcelId,
                        CreateParcelInvoiceRequest(paymentMethod),
                        object : ResultCallback<Response<ParcelInvoiceEntity>> {
                            override fun onSuccess(response: Response<ParcelInvoiceEntity>) {
                                view?.hideProgress()
                                if (paymentMethod == "IXDENIX_PAY") {
                                    handleMelraLioResponse(response)
                                } else if (paymentMethod == "DIGITAL_PAYMENT") {
                                    handleDigitalPaymentResponse(response)
                                }
                            }

                            override fun onError(error: ApiError) {
                                // Only the wallet method goes through the shared error mapping; a
                                // failed digital-payment invoice hides progress and shows the failure.
                                view?.apply {
                                    if (paymentMethod == "IXDENIX_PAY") {
                                        handlePaymentError(error)
                                    } else if (paymentMethod == "DIGITAL_PAYMENT") {
                                        hideProgress()
                                        showCouponError("FAILED")
                                    }
                                }
                            }
                        }
                )
        )
    }

    /**
     * Request for the pay-later endpoint. It always sets the paid flag and attaches the token as
     * autoPay only when the token is non-empty, so both null and "" send autoPay as null.
     */
    private fun buildWalletRequest(paymentMethod: String, token: String?) = UpdateParcelReceiverPaymentStatus(
            isPaid = true,
            paymentMethod = paymentMethod,
            autoPay = if (token.isNullOrEmpty()) null else SlugRequest(token)
    )

    /**
     * Follows the same token rule as buildWalletRequest but carries no paid flag. It is used when
     * pay later is not enabled on the view.
     */
    private fun buildPaymentRequest(paymentMethod: String, token: String?) = UpdateParcelPaymentStatus(
            paymentMethod = paymentMethod,
            autoPay = if (token.isNullOrEmpty()) null else SlugRequest(token)
    )

    /**
     * Hides progress and lets handleError try first; only when it returns false are the codes
     * checked, in this order. Custom code 409 reopens the payment sheet, 400 hides it, error code
     * 403001 or an ApiErrorBase shows the error's own message, and anything else shows a generic
     * text. For example, a 409 that handleError does not claim shows the sheet rather than a
     * message.
     */
    private fun handlePaymentError(error: ApiError) {
        view?.apply {
            hideProgress()
            if (!handleError(error)) {
                if (error.customCode == 409) {
                    showPaymentSheet()
                } else if (error.customCode == 400) {
                    hidePaymentSheet()
                } else if (error.errorCode == 403001) {
                    showMessage(error.message)
                } else if (error is ApiErrorBase) showMessage(error.message)
                else {
                    showMessage("Something went wrong. Please try again later.")
                }
            }
        }
    }

    /**
     * The timer starts only when the call succeeded, the body has an invoice id and the
     * payment-reference-token header is non-empty; the amount is the view's dueAmount after
     * toPaisa. Otherwise status 451 hides the loading state, 208 or 409 show the sheet and 400
     * hides it. Any other case, including a successful response missing the id or the header, goes
     * to showPaymentDone.
     */
    private fun handleMelraLioResponse(resp: Response<ParcelInvoiceEntity>) {
        view?.apply {
            paymentToken = resp.body()?.invoiceId
            val refToken = resp.headers()["payment-reference-token"]
            if (resp.isSuccessful && paymentToken != null && !refToken.isNullOrEmpty()) {
                showPaymentTimer(refToken, amount = dueAmount.toPaisa())
            } else if (451 == resp.code()) {
                hideLoadingState()
            } else if (resp.code() == 208 ||
                    resp.code() == 409
            ) {
                showPaymentSheet()
            } else if (resp.code() == 400) {
                hidePaymentSheet()
            } else {
                showPaymentDone()
            }
        }
    }

    /**
     * A successful response with an invoice id opens the wallet cash-in screen for that id.
     * Failing that, 208 or 409 show the sheet, 400 hides it, and every other case shows the FAILED
     * coupon error.
     */
    private fun handleDigitalPaymentResponse(response: Response<ParcelInvoiceEntity>) {
        view?.apply {
            paymentToken = response.body()?.invoiceId
            val txToken = paymentToken
            // 121 is the request code of the wallet cash-in screen
            if (response.isSuccessful && txToken != null)
                walletRepo.openCashIn(baseActivity, txToken, 121)
            else if (response.code() == 208 || response.code() == 409) {
                showPaymentSheet()
            } else if (response.code() == 400) {
                hidePaymentSheet()
            } else {
                showCouponError("FAILED")
            }
        }
    }

    /**
     * Records the chosen method directly, without creating an invoice. isPayLaterEnabled picks the
     * receiver endpoint (paid flag set) or the plain payment endpoint. Both endpoints share
     * createPaymentCallback, so the success screen depends only on the method.
     */
    private fun submitPayment(
            parcelId: String,
            paymentMethod: String,
            token: String?
    ) {
        view?.apply {
            showProgress()
            if (isPayLaterEnabled) {
                compositeDisposable.add(parcelApiRepository.updateParcelReceiverPayment(
                        parcelId,
                        buildWalletRequest(paymentMethod, token),
                        createPaymentCallback(paymentMethod)
                ))
            } else {
                compositeDisposable.add(parcelApiRepository.updateParcelPayment(
                        parcelId,
                        buildPaymentRequest(paymentMethod, token),
                        createPaymentCallback(paymentMethod)
                ))
            }
        }
    }

    /**
     * Acknowledges the payment with the invoice id kept in paymentToken and returns silently when
     * no invoice has been stored. Success changes nothing on screen, and errors go only to
     * handleError.
     */
    override fun showProceedResult(paymentType: String, parcelId: String) {
        val refToken = paymentToken ?: return
        compositeDisposable.add(
                parcelApiRepository.submitParcelPayment(
                        parcelId,
                        AckParcelPaymentRequest(refToken, paymentType),
                        object : ResultCallback<ResponseBody> {
                            override fun onSuccess(response: ResponseBody) {}
                            override fun onError(error: ApiError) {
                                handleError(error)
                            }
                        }
                )
        )
    }

    /**
     * A token lets a wallet payment be submitted directly; without one, an invoice is created
     * first. Cash on delivery and pay later are submitted at once. Every other method first asks
     * the wallet for its lock state and creates the invoice only when the wallet is neither locked
     * nor temporarily locked.
     */
    override fun proceedParcelPayment(
            paymentType: String,
            parcelId: String,
            token: String?
    ) {
        view?.apply {
            when (paymentType) {
                "IXDENIX_PAY" -> {
                    when (token.isNullOrEmpty()) {
                        true -> initiatePayment(parcelId, paymentType)
                        else -> submitPayment(parcelId, paymentType, token)
                    }
                }
                "CASH_ON_DELIVERY",
                "PAY_LATER" -> submitPayment(parcelId, paymentType, token)
                else -> {
                    showProgress()
                    walletRepo.syncServerTime(object : ItemCallback {
                        // A null lock counts as a failed check, and either lock flag shows the
                        // locked screen. On the unlocked path progress stays visible, because
                        // initiatePayment hides it when the invoice returns.
                        override fun onItem(lock: WalletLock?) {
                            view?.let {
                                if (lock == null) {
                                    it.hideProgress()
                                    showPaymentError("failed")
                                    return
                                }
                                if (lock.isLocked || lock.isTemporarilyLocked) {
                                    it.hideProgress()
                                    showPaymentError("locked")
                                } else
                                    initiatePayment(parcelId, paymentType)
                            }
                        }

                        override fun onError(error: WalletError) {
                            view?.apply {
                                hideProgress()
                                showPaymentError("failed")
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Maps a status to a title, a message and the shared error icon; any status other than failed,
     * disabled or locked shows nothing. Strings come back empty when no activity is attached.
     */
    override fun showPaymentError(status: String) {
        view?.apply {
            when (status) {
                "failed" -> showInvoice(
                        status,
                        getStringOrEmpty(R.string.wallet_payment_error_title),
                        getStringOrEmpty(R.string.wallet_payment_error_message),
                        R.drawable.ic_parcel_dp_error
                )
                "disabled" -> showInvoice(
                        status,
                        getStringOrEmpty(R.string.parcel_dp_disabled),
                        getStringOrEmpty(R.string.parcel_dp_disabled_message),
                        R.drawable.ic_parcel_dp_error
                )
                "locked" -> showInvoice(
                        status,
                        getStringOrEmpty(R.string.parcel_dp_locked),
                        getStringOrEmpty(R.string.parcel_dp_locked_message),
                        R.drawable.ic_parcel_dp_error
                )
            }
        }

    }

    /**
     * Shows progress and then fetches the parcel's status. With pay later enabled it updates the
     * status, passing the activity's language code; otherwise it reads the status details. Both
     * calls share createPrireToCallback.
     */
    override fun showProgress(parcelId: String) {
        view?.apply {
            showProgress()
            if (isPayLaterEnabled) {
                val langCode = AppUtils.getLanguageCode(baseActivity)
                compositeDisposable.add(parcelApiRepository.updateParcelStatus(parcelId, langCode, createPrireToCallback()))
            } else
                compositeDisposable.add(parcelApiRepository.getParcelStatusDetails(parcelId, createPrireToCallback()))
        }
    }

    /**
     * The cancelled check runs first, so a cancelled parcel closes the sheet even if it is marked
     * paid. A paid or processing parcel shows the sheet, any other parcel shows transit info, and
     * a response without a parcel only hides progress. On error, progress stays visible when
     * handleError claims the error; otherwise the tip selector is shown.
     */
    private fun createPrireToCallback(): ResultCallback<PrireToRootEntity> {
        return object : ResultCallback<PrireToRootEntity> {
            override fun onSuccess(response: PrireToRootEntity) {
                view?.apply {
                    hideProgress()
                    response.apply {
                        parcel?.let {
                            when {
                                it.parcelStatus == "CANCELLED" -> closePaymentSheet()
                                (it.isPaid() || it.isPaymentProcessing()) -> showPaymentSheet()
                                else -> showTransitInfo(it)
                            }
                        }
                    }

                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    if (handleError(error)) return
                    hideProgress()
                    showTipSelector()
                }

            }

        }
    }

    /**
     * Returns an empty string when no view or activity is attached, so showPaymentError never
     * passes null text.
     */
    private fun getStringOrEmpty(resId: Int): String {
        return view?.baseActivity?.getString(resId) ?: ""
    }

    /**
     * Pay later shows the loading state, the wallet method shows the total, and any other method,
     * such as cash on delivery, shows the retry state. Errors use the same mapping as wallet
     * invoices.
     */
    private fun createPaymentCallback(paymentMethod: String): ResultCallback<ResponseBody> {
        return object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.apply {
                    hideProgress()
                    if (paymentMethod == "PAY_LATER") showLoadingState()
                    else if (paymentMethod == "IXDENIX_PAY") showTotal()
                    else
                        showRetryState()
                }
            }

            override fun onError(error: ApiError) {
                handlePaymentError(error)
            }
        }
    }


}
