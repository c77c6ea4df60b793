/*
 * Presenter that confirms a payment through the card service, either with an OTP or with a PIN.
 * Each method builds a request, calls the service with a callback, and adds the returned
 * disposable to the composite passed to the base presenter. Callback results reach the view only
 * while one is attached. On success the loader is hidden and the response is shown. Errors go to
 * ErrorMapper first and then to the base handleError.
 */
package payment.confirm

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.CardService
import app.payment.confirm.ConfirmPresenter
import app.payment.confirm.ConfirmView
import atomdata.OtpData
import com.melralio.usersdk.data.network.error.ServerError
import confirmpayment.ConfirmPaymentPinRequest
import confirmpayment.ConfirmPaymentResponse
import confirmpayment.PaymentOtpVerifyRequest
import errors.ErrorMapper

class PaymentConfirmPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, private val makePaymentApiHelper: CardService) : BasePresenter<ConfirmView>(compositeDisposable), ConfirmPresenter {
    override fun submitPayment(
            invoiceId: String,
            ppayChallengeToken: String,
            otp: String,
            otpVerifyData: OtpData
    ) {
        attachedView?.hideLoading()
        val request = PaymentOtpVerifyRequest(invoiceId, otp)
        val disposable = makePaymentApiHelper.addCard(ppayChallengeToken, request, object : Callback<ConfirmPaymentResponse> {
            override fun onSuccess(response: ConfirmPaymentResponse) {
                attachedView?.run {
                    hideLoader()
                    showDetails(response)
                }
            }
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                attachedView?.run {
                    hideLoader()
                    // When ErrorMapper reports that it handled the error for this view, the return
                    // leaves onError and the presenter's own handleError is skipped.
                    if (ErrorMapper.handleError(throwable, this)) return
                    this@PaymentConfirmPresenter.handleError(throwable)
                }
            }
        })
        compositeDisposable.add(disposable)
    }

    override fun checkPin(pin: String, invoiceId: String) {
        attachedView?.hideLoading()
        val request = ConfirmPaymentPinRequest(invoiceId, pin)
        val disposable = makePaymentApiHelper.removeCard(request, object: Callback<ConfirmPaymentResponse> {
            override fun onSuccess(response: ConfirmPaymentResponse) {
                attachedView?.run {
                    hideLoader()
                    showDetails(response)
                }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.run {
                    hideLoader()
                    when(throwable) {
                        is ServerError -> {
                            // An HTTP 429 with error code EOAS429 shows loading again and stops
                            // there, so neither ErrorMapper nor handleError sees it. Every other
                            // ServerError falls through to the normal error path.
                            if (throwable.httpStatus == 429 && throwable.errorCode == "EOAS429") {
                                showLoading()
                                return
                            }
                        }
                    }

                    if (ErrorMapper.handleError(throwable, this)) return
                    this@PaymentConfirmPresenter.handleError(throwable)
                }
            }

        })
        compositeDisposable.add(disposable)
    }
}
