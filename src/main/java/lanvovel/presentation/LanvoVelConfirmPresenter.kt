package lanvovel.presentation

import callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import resetpin.ResetPinPresenter
import resetpin.ResetPinView
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse

class LanvoVelConfirmPresenter(
    compositeDisposable: a_2,
    private val apiHelper: ProfileService
) : BasePresenter<ResetPinView>(compositeDisposable), ResetPinPresenter {
    override fun confirmLanvoVel(token: String, requestBody: ResetPinRequest) {
        // With no attached view nothing happens: no loader is shown and no request is made.
        attachedView?.let { it ->
            it.showLoading()
            apiHelper.updateAvatar(token, requestBody, ConfirmCallback(it, this)).let {
                compositeDisposable.a(it)
            }
        }
    }

    /**
     * Results go to the view captured when the request started.
     */
    private inner class ConfirmCallback(
        private val view: ResetPinView,
        private val presenter: LanvoVelConfirmPresenter
    ) : Callback<ResetPinResponse> {
        override fun onSuccess(response: ResetPinResponse) {
            view.hideLoading()
            // A response with isSuccess false only hides the loader.
            if (response.responseData.isSuccess) {
                view.onConfirmSuccess()
            }
        }

        override fun onError(e: Throwable) {
            view.hideLoading()
            if (e is ServerError) {
                val error = e
                // Only a 404 with code WFPRE404 goes to onNotFound, and every other error goes to
                // handleError.
                if (error.httpStatus == 404 && error.errorCode == "WFPRE404") {
                    view.onNotFound()
                    return
                }
            }
            presenter.handleError(e)
        }
    }
}
