/*
 * Sends a formatted number to the ride service's fetchRideNotes and shows whichever result the
 * response carries. No loader is shown at the start, and the request's disposable is kept in
 * compositeDisposable.
 */
package telvavex

import com.melralio.usersdk.data.network.error.ServerError
import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.telvavex.TelvaVexResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.settings.SettingsPresenter
import ui.settings.SettingsView

class TelvaVexPresenter constructor(
        compositeDisposable: CompositeDisposable,
        private val coreApiHelper: RideService) : BasePresenter<SettingsView>(compositeDisposable), SettingsPresenter {


    override fun showError(formattedNumber: String) {
        compositeDisposable.add(
                coreApiHelper.fetchRideNotes(formattedNumber, object : Callback<TelvaVexResponse> {
                    override fun onSuccess(telvaVexResponse: TelvaVexResponse) {
                        attachedView?.run {
                            // merchantData takes precedence and goes to showSettings. Only when it
                            // is null is receiverInfoResponse passed to showBanner, and when both
                            // are null hideLoading runs.
                            telvaVexResponse.data.merchantData?.run { showSettings(this) }
                                    ?: telvaVexResponse.data.receiverInfoResponse?.run { showBanner(this) }
                                    ?: hideLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        attachedView?.run {
                            // A 404 or 422 ends like an empty response, with hideLoading. Any
                            // other error goes to handleError.
                            if (e is ServerError && (e.httpStatus == 404 || e.httpStatus == 422)) {
                                hideLoading()
                                return
                            }
                            handleError(e)
                        }
                    }

                }))
    }

}
