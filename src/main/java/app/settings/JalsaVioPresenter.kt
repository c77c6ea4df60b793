/*
 * Presenter that loads two settings responses one after the other and submits a change request,
 * driving the loader, content and errors of a TransferView. close() shows the loader and requests
 * a JalsaVio; on success it chains into fetchSettings(), which requests a Get2FaResponse and shows
 * both together. setRouter() sends the request body and shows the response's otpVerifyData and
 * token in the header. Every subscription goes into the shared CompositeDisposable. Each callback
 * reads attachedView again because the view may have detached before the response arrived.
 */
package app.settings

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.pay.status.JalsaVio
import app.transfer.contract.TransferPresenter
import app.transfer.contract.TransferView
import app.twofa.Change2FaResponse
import app.twofa.Get2FaResponse
import app.twofa.TransferRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class JalsaVioPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<TransferView>(compositeDisposable), TransferPresenter {

    override fun close() {
        val view = attachedView

        view?.showLoader()

        val callback = object : Callback<JalsaVio> {
            override fun onSuccess(jalsaVioRoot: JalsaVio) {
                val view = attachedView
                view ?: return
                // The loader stays up here and is hidden only when fetchSettings() finishes, so
                // the two requests appear as one continuous load.
                fetchSettings(jalsaVioRoot)
            }

            override fun onError(t: Throwable) {
                val view1 = attachedView
                view1 ?: return

                view1.hideLoader()
                handleError(t)
            }
        }

        val disposable = this.coreApiHelper.fetchRideOptions(true, callback)
        compositeDisposable.add(disposable)
    }

    override fun setRouter(change2FaReqeustBody: TransferRouter) {
        val view = attachedView

        view?.showLoader()

        val callback = object : Callback<Change2FaResponse> {
            override fun onSuccess(response: Change2FaResponse) {
                val view = attachedView
                view?.hideLoader()

                val view1 = attachedView ?: return
                // A missing challenge token is passed on as an empty string.
                view1.showHeader(response.otpVerifyData, response.token ?: "")
            }

            override fun onError(t: Throwable) {
                val view = attachedView
                view?.hideLoader()
                // Unlike the other error paths, handleError runs even when no view is attached.
                handleError(t)
            }
        }

        val disposable = this.coreApiHelper.rateRide(change2FaReqeustBody, callback)
        compositeDisposable.add(disposable)
    }

    private fun fetchSettings(b: JalsaVio) {
        val callback = object : Callback<Get2FaResponse> {
            override fun onSuccess(settings: Get2FaResponse) {
                val view = attachedView ?: return
                view.hideLoader()
                // The JalsaVio from the first request is passed through, so the view receives both
                // results in a single call.
                view.showOptions(b, settings.responseData)
            }

            override fun onError(t: Throwable) {
                val view = attachedView ?: return
                view.hideLoader()
                handleError(t)
            }
        }
        val disposable = this.coreApiHelper.fetchRideProof(callback)
        compositeDisposable.add(disposable)
    }


}
