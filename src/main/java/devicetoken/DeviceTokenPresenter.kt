/*
 * Fetches web links for a token through PayUtils and CommerceService, then passes the learn-more
 * link to the attached MessageView's showMessage. Fetch errors are dropped. The request's
 * disposable joins the CompositeDisposable given at construction.
 */
package devicetoken

import app.callback.Callback
import app.extensions.PayUtils
import app.model2.WebLinks
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import learnmore.LearnMoreView
import learnmore.MessageView

class DeviceTokenPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, private val apiHelper: CommerceService) : BasePresenter<MessageView>(compositeDisposable),
    LearnMoreView {



    override fun showError(token: String) {
        val disposable = PayUtils.fetchWebLinks(token, apiHelper, object : Callback<WebLinks> {
            // failures are ignored here
            override fun onError(t: Throwable) {}

            override fun onSuccess(t: WebLinks) {
                // If no view is attached when the response arrives, the link is dropped.
                attachedView?.showMessage(t.atomLearnMore)
            }
        })
        compositeDisposable.add(disposable)
    }

}
