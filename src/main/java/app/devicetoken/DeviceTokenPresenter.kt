/*
 * Fetches web links for a device token and passes the terms link to the attached view. loadTerms
 * hands the token and the commerce service to PayUtils.fetchWebLinks and adds the returned
 * disposable to the shared composite. The callback looks up the view only when the result arrives.
 * A failure opens the terms page with an empty link rather than showing an error.
 */
package app.devicetoken

import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import atomtoc.AtomTocPresenter
import atomtoc.AtomTocView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.model2.WebLinks

class DeviceTokenPresenter(
    compositeDisposable: CompositeDisposable,
    private val publicApiHelper: CommerceService,
) :
    BasePresenter<AtomTocView>(compositeDisposable), AtomTocPresenter {

    companion object {
        /**
         * Reads attachedView at call time. When it returns null, the null-safe calls in the
         * callback skip the update.
         */
        private fun getView(presenter: DeviceTokenPresenter): AtomTocView? {
            return presenter.attachedView
        }
    }


    override fun loadTerms(deviceToken: String) {
        // Adding the request to the composite lets disposing the composite cancel it together with
        // the presenter's other work.
        compositeDisposable.add(
            PayUtils.fetchWebLinks(
                deviceToken,
                publicApiHelper,
                object : Callback<WebLinks> {
                    override fun onError(t: Throwable) {
                        val view = getView(this@DeviceTokenPresenter)
                        view?.showTermsPage("")
                    }

                    override fun onSuccess(deviceTokenResponse: WebLinks) {
                        val view = getView(this@DeviceTokenPresenter)
                        view?.showTermsPage(deviceTokenResponse.atomTocLink)
                    }
                }
            )
        )
    }
}
