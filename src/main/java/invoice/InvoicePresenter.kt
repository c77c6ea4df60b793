/*
 * Submits a payment dispute for an invoice and turns the outcome into view calls. showError shows
 * the loader, sends the request through the payment service and keeps the returned disposable in
 * compositeDisposable, so disposing that container disposes the request. On success the response
 * details are shown. On failure, known server error codes map to specific view calls and every
 * other error goes to handleError. All view calls go through getView(), so the result is dropped
 * when no view is attached.
 */
package invoice

import com.melralio.usersdk.data.network.error.ServerError
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import app.wallet.contract.WalletPresenterContract
import app.wallet.contract.WalletViewContract
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nagadconfirm.NagadConfirmInvoiceRequest
import nagadconfirm.NagadConfirmInvoiceResponse

class InvoicePresenter constructor(
        compositeDisposable: CompositeDisposable,
        private val fundingSourceApiHelper: PaymentService
) : BasePresenter<WalletViewContract>(compositeDisposable), WalletPresenterContract {

    override fun showError(invoiceId: String) {
        getView()?.showLoader()
        compositeDisposable.add(
            fundingSourceApiHelper.submitPaymentDispute(
                NagadConfirmInvoiceRequest(invoiceId),
                object : Callback<NagadConfirmInvoiceResponse> {
                    override fun onSuccess(priroVanConfirmResponse: NagadConfirmInvoiceResponse) {
                        getView()?.run {
                            hideLoader()
                            showDetails(priroVanConfirmResponse.details)
                        }
                    }

                    override fun onError(e: Throwable) {
                        getView()?.run {
                            hideLoader()

                            // Each return exits onError itself, because run is inline, so the
                            // first matching case wins and handleError is skipped. Status and code
                            // must both match: a 500 with any other code falls through to
                            // handleError.
                            if (e is ServerError
                                    && e.httpStatus == 500
                                    && e.errorCode == "SISE500") {
                                showMessage(null)
                                return
                            }
                            if (e is ServerError
                                    && e.httpStatus == 422) {
                                // Codes not listed here leave the when without a match and fall
                                // through to handleError. For example, 422 with SCE422 shows the
                                // message SID422, while a 422 with an unlisted code reaches
                                // handleError.
                                when(e.errorCode) {
                                    "PID422" -> {
                                        showMessage(null)
                                        return
                                    }
                                    "SSFSAE422","SOFSAE422" -> {
                                        // For these two codes the error code itself is passed as
                                        // the message.
                                        showMessage(e.errorCode)
                                        return
                                    }
                                    "PCDNS3DS422", "SIBIC422", "SICN422" -> {
                                        showMessage(null)
                                        return
                                    }
                                    "CMBE422" -> {
                                        // The loader was already hidden above, and this code also
                                        // calls hideLoading.
                                        hideLoading()
                                        return
                                    }
                                    "SID422", "SCE422" -> {
                                        showMessage("SID422")
                                        return
                                    }
                                    "CSMTLAE422", "CSMTLCE422" -> {
                                        setEnabled(false)
                                        return
                                    }
                                    "CSDTLAE422", "CSDTLCE422" -> {
                                        setEnabled(true)
                                        return
                                    }
                                    "CSPTME422" -> {
                                        showEmpty()
                                        return
                                    }
                                }
                            }
                            handleError(e)
                        }
                    }
                }
            ))
    }

}
