/*
 * Presenter that builds a confirm-withdraw request from an invoice id and a pin and sends it
 * through SupportService.closeTicket. It shows a loader before the call and hides it in both
 * callbacks, then routes the outcome to the attached view. The returned disposable joins the
 * shared CompositeDisposable.
 */
package app.withdraw4

import app.callback.Callback
import app.dialog3.MessageDialog
import app.dialog3.ProgressDialog2
import app.mvp.base.BasePresenter
import app.network.api.SupportService
import bankwithdraw.ConfirmWithdrawRequest
import com.melralio.usersdk.data.network.error.ServerError
import withdrawresult.ConfirmWithdrawResponse
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable

class GarsaTroPresenter(
    compositeDisposable: CompositeDisposable,
    private val withdrawApiHelper: SupportService
) : BasePresenter<ProgressDialog2>(compositeDisposable), MessageDialog {

    override fun showTitledMessage(invoiceId: String, pin: String) {
        attachedView?.showLoader()
        val request = ConfirmWithdrawRequest(invoiceId, pin)
        val disposable = withdrawApiHelper.closeTicket(
            request,
            object : Callback<ConfirmWithdrawResponse> {
                override fun onSuccess(response: ConfirmWithdrawResponse) {
                    withView {
                        hideLoader()
                        showResult(response.data)
                    }
                }

                override fun onError(error: Throwable) {
                    withView {
                        hideLoader()
                        if (error is ServerError) {
                            val status = error.httpStatus
                            // Three ServerError status and errorCode pairs are matched exactly.
                            // Each one calls a single view method and returns before generic
                            // handling; for example, 422 with PNTLCE422 calls onDismiss. Any other
                            // code, or an error that is not a ServerError, falls through.
                            if (status == 401 && error.errorCode == "PNIN401") {
                                hideProgress()
                                return@withView
                            } else if (status == 422 && error.errorCode == "PNTLAE422") {
                                showProgress()
                                return@withView
                            } else if (status == 422 && error.errorCode == "PNTLCE422") {
                                onDismiss()
                                return@withView
                            }
                        }

                        // ErrorMapper is tried first, and the view's handleError runs only when it
                        // returns false.
                        if (ErrorMapper.handleError(error, this)) return@withView
                        handleError(error)
                    }
                }
            }
        )
        compositeDisposable.add(disposable)
    }
}
