/*
 * Presenter that loads a pay balance through RideService and passes the result to an attached
 * ProgressCallbacks view. Call attachProgress first, because results are dropped while no view is
 * set. goBack disposes any earlier request before it starts a new one, so only the latest request
 * can deliver. goHome detaches the view and then disposes the pending request.
 */
package app.paybalance

import app.callback.Callback
import app.extensions.PayUtils
import app.network.api.RideService
import app.pay.status.PayBalanceEntity
import app.session.SessionStore
import app.ui.callback.NavigationCallbacks
import app.ui.callback.ProgressCallbacks
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.Disposable

class PayBalancePresenter(
    private val coreApiHelper: RideService,
    private val loggedInSession: SessionStore
) : NavigationCallbacks {

    private var homeWidgetView: ProgressCallbacks? = null
    private var customer: Disposable? = null

    /**
     * A null handle means no request was ever started. A handle that is already disposed is left
     * as it is.
     */
    private fun cancelRequest() {
        val request = customer
        if (request == null) {
            return
        }
        if (!request.isDisposed) {
            request.dispose()
        }
    }

    override fun goBack() {
        cancelRequest()
        // On error, a ServerError that PayUtils marks as transient clears the session and calls
        // showProgress before hideProgress. Every other error only calls hideProgress.
        customer =
            coreApiHelper.fetchRideFeedback(object :
                Callback<PayBalanceEntity> {
                override fun onError(throwable: Throwable) {
                    val view = homeWidgetView
                    if (view != null) {
                        if (throwable is ServerError) {
                            val serverError = throwable
                            if (PayUtils.isTransientError(serverError.httpStatus, serverError.errorCode)) {
                                loggedInSession.clear()
                                view.showProgress()
                            }
                        }
                        view.hideProgress()
                    }
                }

                override fun onSuccess(successResponse: PayBalanceEntity) {
                    val view = homeWidgetView
                    if (view != null) {
                        // On success, the entity's displayBalance is passed to the view's
                        // showError.
                        view.showError(successResponse.displayBalance)
                    }
                }
            })
    }

    override fun goHome() {
        homeWidgetView = null
        cancelRequest()
    }

    override fun attachProgress(payHomeWidgetView: ProgressCallbacks) {
        this.homeWidgetView = payHomeWidgetView
    }
}
