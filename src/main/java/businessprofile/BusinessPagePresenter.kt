package businessprofile

import android.content.Intent
import android.net.Uri
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.common.callback.LoadableView
import app.deeplink2.DeeplinkHandler
import app.error.model.ApiError
import app.model5.BusinessDataEntity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A business page screen: the web view, its progress, and closing. */
interface BusinessPageView : LoadableView {
    fun showLoading(isLoading: Boolean)
    fun close()
}

interface BusinessProfileView : BusinessPageView

interface BusinessProfileConfirmationView : BusinessPageView

/**
 * Shows a page whose URL the server hands out, once both the URL has come and the web view is
 * ready (loadData); an empty answer shows the empty state.
 */
abstract class BusinessPagePresenter<V : BusinessPageView>(compositeDisposable: CompositeDisposable) :
    BasePresenter<V>(compositeDisposable) {
    private var url: String? = null
    private var ready = false

    protected fun loadPage(request: (ResultCallback<BusinessDataEntity>) -> Disposable) {
        view?.showLoading(true)
        compositeDisposable.add(request(object : ResultCallback<BusinessDataEntity> {
            override fun onSuccess(result: BusinessDataEntity) {
                url = result.getData()?.getUrl()
                if (url.isNullOrEmpty()) {
                    view?.showLoading(false)
                    view?.showEmptyState()
                } else {
                    showPage()
                }
            }

            override fun onError(error: ApiError) {
                view?.showLoading(false)
                if (!handleError(error)) view?.showMessage(error.message)
            }
        }))
    }

    fun loadData() {
        ready = true
        showPage()
    }

    private fun showPage() {
        val page = url
        if (ready && page != null) view?.showInfoMessage(page)
    }

    /** A link of the app's own scheme is the app's: true once handled, false lets the web view load it. */
    fun handleUrl(url: String): Boolean {
        val activity = view?.baseActivity ?: return false
        val uri = Uri.parse(url)
        val links = DeeplinkHandler(activity)
        if (!links.isDeeplinkUrl(url)) return false
        if (links.isSupportedUri(uri)) onAppLink(Intent(activity, links.getTargetClass(uri.authority)))
        return true
    }

    protected abstract fun onAppLink(intent: Intent)
}
