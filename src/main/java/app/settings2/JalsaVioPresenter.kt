/*
 * Presenter whose load asks RideService for ride options, then passes the result's data to the
 * view's showDetails or the error to handleError.
 */
package app.settings2

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.pay.status.JalsaVio
import io.reactivex.rxjava3.disposables.CompositeDisposable
import screen.ScreenContract
import screen.ScreenView

class JalsaVioPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
):BasePresenter<ScreenView>(compositeDisposable), ScreenContract {
    override fun load() {
        getView()?.hideLoading()
        val disposable = coreApiHelper.fetchRideOptions(true, object : Callback<JalsaVio> {
            override fun onError(t: Throwable) {
                // Both callbacks act only while getView() returns a view, so a detached view is
                // skipped silently.
                getView()?.let {
                    it.showLoading()
                    handleError(t)
                }
            }

            override fun onSuccess(jalsaVioRoot: JalsaVio) {
                getView()?.let {
                    it.showLoading()
                    it.showDetails(jalsaVioRoot.data)
                }
            }

        })
        // Tracking the disposable means that disposing the shared CompositeDisposable stops a
        // pending call from calling back.
        compositeDisposable.add(disposable)
    }
}
