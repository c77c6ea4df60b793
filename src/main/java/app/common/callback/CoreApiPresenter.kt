/*
 * Presenter base for LoadableView screens. Its loadData sends a logout request through
 * AppRepository and adds the disposable to the shared CompositeDisposable, so detachView cancels
 * it. It then reports success to the view, or passes the failure to handleError.
 */
package app.common.callback

import android.net.Uri
import app.api.services.AppRepository
import app.callback3.ResultCallback
import app.error.model.ApiError
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable

abstract class CoreApiPresenter<V : LoadableView>(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository) :
        BasePresenter<V>(compositeDisposable), DataPresenter<V> {

    override fun loadData() {
        compositeDisposable.add(coreApiRepository.logout(object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.onRequestSuccess()
            }

            override fun onError(ixdenixError: ApiError) {
                handleError(ixdenixError)
            }
        }))
    }

    /**
     * True whenever the name appears in the query string, even with an empty value.
     */
    protected fun hasQueryParameter(uri: Uri, param: String): Boolean {
        return uri.queryParameterNames.contains(param)
    }
}
