/*
 * Calls ProfileService.requestOtp with a token and reports the ConfirmNidResponse to the
 * DetailView. The loader is shown before the call and hidden first in both callbacks, and nothing
 * happens when getView returns null. A ServerError is sorted: a 409 with code MNIDAE409 shows its
 * source as a title, ServerErrorHandler may consume it, and otherwise its source is shown as a
 * message; any other throwable goes to BasePresenter.handleError.
 */
package jalvavel

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import com.melralio.usersdk.data.network.error.ServerError
import detail.DetailPresenter
import detail.DetailView
import app.error.ServerErrorHandler
import fenletix.ConfirmNidResponse

class FenleTixPresenter internal constructor(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<DetailView>(compositeDisposable), DetailPresenter {

    override fun loadDetail(token: String) {
        getView()?.showLoader()
        compositeDisposable.add(authApiHelper.requestOtp(
            token,
            object : Callback<ConfirmNidResponse> {
                override fun onError(error: Throwable) {
                    getView()?.let {
                        it.hideLoader()

                        if (error is ServerError) {
                            // Because let is inline, each return leaves onError, so no ServerError
                            // ever reaches handleError below.
                            if (error.httpStatus == 409 && error.errorCode == "MNIDAE409") {
                                it.showTitle(error.source)
                                return
                            } else if (ServerErrorHandler.handle(error, it)) {
                                return
                            }
                            it.showMessage(error.source)
                            return
                        }
                        handleError(error)
                    }
                }

                override fun onSuccess(confirmNidResponse: ConfirmNidResponse) {
                    getView()?.let {
                        it.hideLoader()
                        it.showResult(confirmNidResponse)
                    }
                }
            }))
    }
}
