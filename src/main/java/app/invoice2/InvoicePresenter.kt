/*
 * Fetches a transaction's details through the ride service and, on success, passes its invoice to
 * submitRequest. submitRequest asks PayUtils for a device id through the commerce service and then
 * shows the invoice on the view, whatever the result. Both requests add their disposables to the
 * base presenter's compositeDisposable, so they are cleared with it. When the first fetch fails,
 * the loader is hidden. A ServerError with HTTP 404 and error code "SINF404" counts as success,
 * and any other error goes to handleError.
 */
package app.invoice2

import app.network.api.CommerceService
import app.network.api.RideService
import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.wallet.transfer.TransferPresenter
import app.wallet.transfer.TransferView
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.net.HttpURLConnection
import transactiondata.Invoice
import transactiondata.TransactionDetailsResponse

class InvoicePresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService,
    private val publicApiHelper: CommerceService
) : BasePresenter<TransferView>(compositeDisposable), TransferPresenter {

    override fun showAlert(transactionId: String, deviceToken: String) {
        compositeDisposable.add(coreApiHelper.fetchRideAlerts(transactionId, object :
            Callback<TransactionDetailsResponse> {
            override fun onError(e: Throwable) {
                // When no view is attached the error is dropped entirely, including hiding the
                // loader and calling handleError.
                attachedView?.let {
                    it.hideLoader()
                    if (e is ServerError) {
                        // Both the status and the code must match; a 404 with any other code still
                        // reaches handleError.
                        if (e.httpStatus == HttpURLConnection.HTTP_NOT_FOUND && e.errorCode == "SINF404") {
                            it.showSuccess()
                            return
                        }
                    }
                    handleError(e)
                }
            }

            override fun onSuccess(transactionDataResponse: TransactionDetailsResponse) {
                // The details are fetched first, and then the invoice is passed on
                // together with the same device token.
                submitRequest(transactionDataResponse.transactionDetailsResponseData, deviceToken)
            }
        }))
    }

    override fun submitRequest(invoiceInfo: Invoice, deviceToken: String) {
        val disposable = PayUtils.requestDeviceId(deviceToken, publicApiHelper, false, object : Callback<String> {
            override fun onError(e: Throwable) {
                // A failed device id request still shows the invoice, so the view cannot tell the
                // two outcomes apart.
                attachedView?.showRequest(invoiceInfo)
            }

            // The returned string is ignored; only the invoice captured from the caller reaches
            // the view.
            override fun onSuccess(supportNumber: String) {
                attachedView?.showRequest(invoiceInfo)
            }
        })

        compositeDisposable.add(disposable)
    }


}
