/*
 * Drives a verify-style view. onResendClicked sends the stored refresh token with a "BEARER "
 * prefix to fetchOrderStatus through a callback that does nothing, then clears the session and
 * hides progress without waiting for the reply. onCodeSubmitted fetches web links and shows the
 * terms and help entries. onRetry fetches ride options and enables resend from their
 * fundingSourceEnabled flag. Every request's disposable goes into the shared compositeDisposable.
 */
package app.logout

import app.network.api.CommerceService
import app.network.api.RideService
import app.callback.Callback
import app.extensions.PayUtils
import app.extensions.SessionManager
import app.model2.LogoutResponse
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.pay.status.JalsaVio
import app.session.SessionStore
import app.verify.view.VerifyPresenter
import app.verify.view.VerifyView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LogoutPresenter(
    compositeDisposable: CompositeDisposable,
    private val publicApiHelper: CommerceService,
    private val coreApiHelper: RideService,
    private val loggedInSession: SessionStore
) : BasePresenter<VerifyView>(compositeDisposable), VerifyPresenter {

    override fun onResendClicked() {
        // The token is read here, before clearSession runs below, so the request carries the
        // session's token from before it is cleared.
        val disposable = publicApiHelper.fetchOrderStatus("BEARER ${loggedInSession.refreshToken}", LogoutCallback())
        compositeDisposable.add(disposable)
        // The session is cleared straight away rather than in the callback, so a failed request
        // leaves the session cleared anyway.
        SessionManager.clearSession(loggedInSession)
        attachedView?.hideProgress()
    }

    override fun onCodeSubmitted(deviceToken: String) {
        val disposable = PayUtils.fetchWebLinks(deviceToken, publicApiHelper,
            object : Callback<WebLinks> {
                // Errors are swallowed, so a failed fetch leaves the view unchanged.
                override fun onError(e: Throwable) {}

                override fun onSuccess(weblinks: WebLinks) {
                    attachedView?.showMessage(weblinks.termsConditions, weblinks.helpSupport)
                }

            })
        compositeDisposable.add(disposable)
    }

    override fun onRetry() {
        val disposable = coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {
            override fun onError(e: Throwable) {
                attachedView?.let {
                    // Resend is switched off before handleError runs, but only while a view is
                    // attached.
                    it.setResendEnabled(false)
                    handleError(e)
                }
            }

            override fun onSuccess(jalsaVioRoot: JalsaVio) {
                attachedView?.setResendEnabled(jalsaVioRoot.data.fundingSourceEnabled)
            }
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Both callbacks are empty, so the response to the request in onResendClicked has no effect.
     */
    class LogoutCallback : Callback<LogoutResponse> {
        override fun onError(e: Throwable) {

        }

        override fun onSuccess(logoutResponse: LogoutResponse) {

        }
    }
}
