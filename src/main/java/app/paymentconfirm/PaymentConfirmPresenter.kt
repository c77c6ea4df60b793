/*
 * Submits an order confirmation through CommerceService and turns the outcome into TopupView
 * calls. The view enters its confirmation state before the request is sent. On success, the
 * invoice id from the response is shown as a message. Failures pass through a chain of ServerError
 * checks, each ending in its own view call, and anything unmatched goes to
 * ErrorMapper.handleError.
 */
package app.paymentconfirm

import app.callback.Callback
import app.error2.ErrorMapper
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import app.topup.presenter2.TopupPresenter
import app.topup.presenter2.TopupView
import lanvovel.LanvoVelConfirmRequest
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment.confirm.model.ConfirmMerchantLanvoVelResponse

class PaymentConfirmPresenter(
    compositeDisposable: CompositeDisposable,
    private val publicApiHelper: CommerceService
) : BasePresenter<TopupView>(compositeDisposable), TopupPresenter {

    override fun onDataSubmitted(prtToken: String, payAtomToken: String, deviceToken: String, lanvoVelConfirmRequest: LanvoVelConfirmRequest) {
        attachedView?.showConfirmation()

        // The subscription joins compositeDisposable, so it is disposed together with the
        // presenter's other requests.
        compositeDisposable.add(
            publicApiHelper.updateOrder(
                prtToken,
                payAtomToken,
                deviceToken,
                lanvoVelConfirmRequest,
                object : Callback<ConfirmMerchantLanvoVelResponse> {
                    override fun onSuccess(data: ConfirmMerchantLanvoVelResponse) {
                        attachedView?.let {
                            it.showError()
                            it.showMessage(data.confirmAtomResponseData.invoiceId)
                        }
                    }

                    override fun onError(t: Throwable) {
                        // With no view attached, nothing in this block runs, not even the generic
                        // mapper.
                        attachedView?.let {
                            it.showError()
                            // Known server error codes get their own handling; the rest goes to the generic mapper
                            if (t is ServerError) {
                                // Both parts must match: a 422 that carries any other errorCode
                                // falls through to ErrorMapper.
                                if (t.httpStatus == 422 && t.errorCode == "SADLE422") {
                                    it.clearInput()
                                    return
                                } else if (t.httpStatus == 401 && (t.errorCode == "SUA401" || t.errorCode == "WAU401")) {
                                    it.showProgress()
                                    return
                                } else if (t.subCode == 401 && t.errorCode == "WIPMP401") {
                                    it.showSuccess()
                                    return
                                } else if (t.subCode == 403 && t.errorCode == "WUTL403") {
                                    it.dismiss()
                                    return
                                } else if (t.httpStatus == 424 && t.errorCode == "PTF424") {
                                    it.showRetry()
                                    return
                                }
                            }
                            // Reached by every throwable that is not a ServerError, and by any
                            // ServerError whose status and code pair matches none of the branches
                            // above.
                            ErrorMapper.handleError(t, it)
                        }
                    }
                }
            )
        )
    }
}
