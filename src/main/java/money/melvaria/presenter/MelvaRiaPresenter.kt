/*
 * Submits a PIN and a request group id to the backend through the injected service and drives the
 * attached view from the result. The loader is shown before the call and hidden in both callbacks.
 * Success moves the view to fee details. Failures go either to a specific view method or to the
 * shared error handler. The returned disposable is added to the base presenter's composite.
 */
package money.melvaria.presenter

import app.network.api.LocationService
import atm.withdraw.contract.ObteNoPresenter
import atm.withdraw.contract.ObteNoView
import app.callback.Callback
import com.melralio.usersdk.data.network.error.ServerError
import app.mvp.base.BasePresenter
import resources.StringRes
import app.wallet.melvaria.MelvaRiaConfirmPinResponse
import app.wallet.melvaria.MelvaRiaPinConfirmRequest

class MelvaRiaPresenter(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
        private val melvaRiaApiHelper: LocationService
) : BasePresenter<ObteNoView>(compositeDisposable),
        ObteNoPresenter {


    /**
     * attachedView is read with safe calls, so with no view attached the request is still sent but
     * nothing is shown.
     */
    override fun submitWithdraw(pin: String, requestGroupId: String) {
        attachedView?.showLoader(StringRes.confirmPinTitle, StringRes.confirmPinMessage)
        val disposable = melvaRiaApiHelper
                .saveLocation(MelvaRiaPinConfirmRequest(pin, requestGroupId), object : Callback<MelvaRiaConfirmPinResponse> {
                    override fun onError(t: Throwable) {
                        attachedView?.run {
                            hideLoader()
                            // Known server error codes get their own view handling
                            if (t is ServerError) {
                                // Each branch needs both the HTTP status and the error code to
                                // match; e.g. a 401 with any other code falls through to
                                // handleError.
                                if (t.httpStatus == 401 && t.errorCode == "WIP401") {
                                    showInvalidPinError()
                                    // Because run is inline, this return leaves onError itself, so
                                    // handleError is skipped.
                                    return
                                } else if (t.httpStatus == 403 && t.errorCode == "WUTL403") {
                                    showTermsDialog()
                                    return
                                } else if (t.httpStatus == 422 && t.errorCode == "SRMAESPR422") {
                                    showUnprocessableRequestError()
                                    return
                                }
                            }
                            // This is reached for failures that are not ServerError and for any
                            // ServerError whose status and code pair is not matched above.
                            handleError(t)
                        }
                    }

                    // The response body is never read; success only switches the view to fee
                    // details.
                    override fun onSuccess(melvaRiaConfirmPinResponse: MelvaRiaConfirmPinResponse) {
                        attachedView?.run {
                            hideLoader()
                            showFeeDetails()
                        }
                    }
                })
        compositeDisposable.add(disposable)
    }


}
