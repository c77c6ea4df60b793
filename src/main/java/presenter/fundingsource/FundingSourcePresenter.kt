/*
 * Sends a verify-source request through the payment service and turns the result into view
 * updates. The loader is shown before the call. On success the loader is hidden and the view shows
 * its empty state. On error, 422 server errors with known codes become a retry status or a message
 * that carries the error code, and every other failure goes to the base presenter's handleError.
 * Each view call is guarded, because attachedView may be null when the result arrives.
 */
package presenter.fundingsource

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.PaymentService
import atomdata.BankAccountVerifyData
import resources.StringRes
import contract.Presenter
import contract.View2
import okhttp3.ResponseBody
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.melralio.usersdk.data.network.error.ServerError
import verifysource.VerifySourceRequest

class FundingSourcePresenter (
    compositeDisposable: CompositeDisposable,
    private val fundingSourceApiHelper: PaymentService
) : BasePresenter<View2>(compositeDisposable), Presenter {

    override fun showDetails(verifySourceRequestEntity: VerifySourceRequest) {
        val view = attachedView
        view?.showLoader()
        // The Disposable returned by the call is added to the CompositeDisposable handed to the
        // base presenter.
        compositeDisposable.add(
            fundingSourceApiHelper.fetchWalletTopUp(verifySourceRequestEntity, object : Callback<ResponseBody> {
                override fun onSuccess(result: ResponseBody) {
                    attachedView?.hideLoader()
                    attachedView?.showEmpty()
                }

                override fun onError(t: Throwable) {
                    // With no view attached, the error is dropped, and handleError is not called
                    // either.
                    val view = attachedView ?: return
                    view.hideLoader()
                    if (t is ServerError) {
                        // This code always returns inside this block. With availableRetries 2 the
                        // view gets retries_remaining and false, and with 0 it gets
                        // no_retries_remaining and true.
                        if (t.httpStatus == 422 && t.errorCode == "SFSVF422") {
                            val sourceData = t.data
                            if (sourceData is BankAccountVerifyData) {
                                view.showStatus(
                                    if (sourceData.availableRetries > 0) StringRes.retries_remaining else StringRes.no_retries_remaining,
                                    sourceData.availableRetries <= 0
                                )
                                return
                            } else {
                                // Data of any other type falls back to the retries-remaining text
                                // with the flag false.
                                view.showStatus(StringRes.retries_remaining, false)
                                return
                            }
                        }
                        // Only the four listed codes show a message; any other 422 code falls
                        // through to handleError.
                        if (t.httpStatus == 422) {
                            when (t.errorCode) {
                                "SSFSAE422",
                                "SFSMAE422",
                                "SFSMTE422",
                                "SOFSAE422" -> {
                                    view.showMessage(t.errorCode ?: "")
                                    return
                                }
                            }
                        }
                    }
                    // Reached by throwables that are not ServerError, by statuses other than 422,
                    // and by 422 codes not listed above.
                    handleError(t)
                }
            })
        )
    }

}
