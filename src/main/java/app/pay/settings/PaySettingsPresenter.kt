/*
 * Runs two fetches in a chain after a confirmation. onConfirmed fetches ride options as a
 * JalsaVio, and on success it calls showSettings, which fetches a SettingsResponse and passes both
 * results to the attached ConfirmView. Each callback reaches the view only while one is attached.
 * Each request's disposable goes into the shared CompositeDisposable.
 */
package app.pay.settings

import app.callback.Callback
import app.limit.SettingsResponse
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.pay.status.JalsaVio
import app.payment.confirm3.ConfirmListener
import app.payment.confirm3.ConfirmView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PaySettingsPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) :
    BasePresenter<ConfirmView>(compositeDisposable),
    ConfirmListener {

    /**
     * This method never shows the loader itself. When onConfirmed leads here, the loader is
     * already up, and both outcomes here hide it.
     */
    fun showSettings(jalsaVioRoot: JalsaVio) {
        val disposable = coreApiHelper.fetchVehicleTypes(object : Callback<SettingsResponse> {
            override fun onSuccess(responseData: SettingsResponse) {
                attachedView?.apply {
                    hideLoader()
                    showConfirmation(jalsaVioRoot, responseData.data)
                }
            }

            override fun onError(t: Throwable) {
                attachedView?.hideLoader()
                handleError(t)
            }
        })
        // Adding the request to the shared CompositeDisposable lets it be disposed together with
        // the presenter's other calls.
        compositeDisposable.add(disposable)
    }

    /**
     * Shows the loader, fetches JalsaVio, then chains into showSettings; the loader stays up
     * until that second request ends.
     */
    override fun onConfirmed() {
        attachedView?.showLoader()
        val disposable = coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {
            override fun onSuccess(root: JalsaVio) {
                attachedView?.apply {
                    showSettings(root)
                }
            }

            override fun onError(t: Throwable) {
                attachedView?.apply {
                    hideLoader()
                    handleError(t)
                }
            }
        })
        compositeDisposable.add(disposable)
    }
}
