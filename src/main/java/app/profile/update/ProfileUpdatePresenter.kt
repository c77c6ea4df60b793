/*
 * Sends a ChangePinRequest through RideService and updates the attached SettingsView from the
 * outcome. The loader is shown before the call and hidden on either result, and a true success
 * flag also triggers hideLoader3. Three specific server-error pairs each get their own view call,
 * and every other failure goes to the generic handler. The subscription is added to
 * compositeDisposable.
 */
package app.profile.update

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.pin.model.ChangePinRequest
import app.pin.model.ChangePinSuccessResponse
import com.melralio.usersdk.data.network.error.ServerError
import contract.settings.SettingsPresenter
import contract.settings.SettingsView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfileUpdatePresenter(
    compositeDisposable: CompositeDisposable,
    coreApiHelper: RideService
) :
    BasePresenter<SettingsView>(compositeDisposable), SettingsPresenter {
    private val coreApiHelper: RideService = coreApiHelper
    override fun setSourceDetails(request: ChangePinRequest) {
        attachedView?.showLoader()
        coreApiHelper.requestRide(request,
            object : Callback<ChangePinSuccessResponse> {
                override fun onSuccess(response: ChangePinSuccessResponse) {
                    // These callbacks do nothing once no view is attached, so a result that
                    // arrives after detach changes no UI.
                    if (attachedView != null) {
                        attachedView?.hideLoader()
                        if (response.data.success) {
                            attachedView?.hideLoader3()
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (attachedView != null) {
                        attachedView?.hideLoader()
                        // Each case needs both the HTTP status and the error code to match. For
                        // example, a 422 with any code other than WNPSOP422 falls through to
                        // handleError.
                        if (throwable is ServerError) {
                            if (throwable.httpStatus == 401 && throwable.errorCode ==
                                    "WCPDNM401"
                            ) {
                                attachedView?.showFailure()
                                return
                            } else if (throwable.httpStatus == 422 && throwable.errorCode ==
                                    "WNPSOP422"
                            ) {
                                attachedView?.showLoader3()
                                return
                            } else if (throwable.httpStatus == 403 && throwable.errorCode ==
                                    "WUTL403"
                            ) {
                                attachedView?.showSuccess()
                                return
                            }
                        }
                        // Any other failure, whether or not it is a ServerError, goes to the
                        // presenter's inherited handleError.
                        handleError(throwable)
                    }
                }
            }).let { compositeDisposable.add(it) }
    }
}
