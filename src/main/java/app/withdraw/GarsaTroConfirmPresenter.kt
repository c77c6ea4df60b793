/*
 * Sends an invoice id and OTP with a challenge token to confirm a withdrawal, then updates the
 * attached ReorderView. The loader is shown before the request and hidden in both callbacks;
 * success shows the returned bill. Failures are first matched by HTTP status and error code, then
 * passed to ErrorMapper. Callbacks do nothing once the view is detached.
 */
package app.withdraw

import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import errors.ErrorMapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.mvp.base.BasePresenter
import nagad.NagadVerifyWithdrawOtpRequest
import app.network.api.SupportService
import withdrawresult.ConfirmWithdrawResponse
import app.reorder.contract.ReorderPresenter
import app.reorder.contract.ReorderView

class GarsaTroConfirmPresenter(compositeDisposable: CompositeDisposable, private val withdrawApiHelper: SupportService) : BasePresenter<ReorderView>(compositeDisposable), ReorderPresenter{
      /**
       * invoiceId and otp form the request body, while challengeToken is passed to
       * fetchTicketDetails separately.
       */
      override fun showReorderDialog(invoiceId: String, otp: String, challengeToken: String) {
        getAttachedView()?.showLoader()

        compositeDisposable.add(
                withdrawApiHelper.fetchTicketDetails(challengeToken, NagadVerifyWithdrawOtpRequest(invoiceId, otp),
                object : Callback<ConfirmWithdrawResponse> {

                    override fun onSuccess(confirmGarsaTroResponse: ConfirmWithdrawResponse) {
                        attachedView?.let { view ->
                            view.hideLoader()
                            view.showBill(confirmGarsaTroResponse.data)
                        }
                    }

                    override fun onError(t: Throwable) {
                        attachedView?.let { view ->
                            view.hideLoader()
                            if (t is ServerError) {
                                // Three exact status and code pairs each get their own view action
                                // and skip generic handling; any other ServerError falls through.
                                if (t.httpStatus == 401 && t.errorCode == "PNIN401") {
                                    view.showEmptyState()
                                    // return@let leaves only the let block, ending handling for
                                    // this case.
                                    return@let
                                } else if (t.httpStatus == 422 && t.errorCode == "PNTLAE422") {
                                    view.hideProgress()
                                    return@let
                                }else if (t.httpStatus == 422 && t.errorCode == "PNTLCE422") {
                                    view.showError()
                                    return@let
                                }
                            }
                            // If ErrorMapper does not handle the error, the screen is closed and
                            // the presenter's handleError runs.
                            if (!ErrorMapper.handleError(t, view)) {
                                view.finishScreen()
                                handleError(t)
                            }
                        }
                    }
                }
        ))
    }
}
