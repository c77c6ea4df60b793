/*
 * Resets the PIN through ProfileService and reports to a ResetPinView: the loader is shown before
 * the call and hidden on every callback path, a response with success true triggers
 * onResetSuccess, and errors go to an exit dialog or handleError.
 */
package lanvovel.presentation

import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import resetpincontract.ResetPinPresenter
import resetpincontract.ResetPinView
import reset.pin.ResetPinRequest
import reset.pin.ResetPinResponse

class LanvoVelConfirmPresenter(
    compositeDisposable: CompositeDisposable,
    private val apiHelper: ProfileService
) : BasePresenter<ResetPinView>(compositeDisposable), ResetPinPresenter {
    override fun resetPin(token: String, requestBody: ResetPinRequest) {
        // With no attached view nothing is requested; the returned disposable joins
        // compositeDisposable so the call is disposed along with the presenter's other
        // subscriptions.
        attachedView?.let { it ->
            it.showLoader()
            apiHelper.updateAvatar(token, requestBody, ConfirmCallback(it, this)).let {
                compositeDisposable.add(it)
            }
        }
    }

    /**
     * Holds the view captured when the call started, so results reach that view even if the
     * attached view changes later.
     */
    private inner class ConfirmCallback(
        private val view: ResetPinView,
        private val presenter: LanvoVelConfirmPresenter
    ) : Callback<ResetPinResponse> {
        override fun onSuccess(response: ResetPinResponse) {
            view.hideLoader()
            // A response with success false only hides the loader.
            if (response.responseData.success) {
                view.onResetSuccess()
            }
        }

        override fun onError(e: Throwable) {
            view.hideLoader()
            if (e is ServerError) {
                val error = e
                // Only a 404 with code WFPRE404 goes to showExitDialog, and every other error goes to
                // handleError.
                if (error.httpStatus == 404 && error.errorCode == "WFPRE404") {
                    view.showExitDialog()
                    return
                }
            }
            presenter.handleError(e)
        }
    }
}
