/*
 * Builds a SessionsView from a CompositeDisposable and a RideService, so callers depend on the
 * SessionsView type rather than the concrete presenter class.
 */
package app.di

import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.merchant.RenneNixPresenter
import app.pay.sessions.SessionsView

class PresenterFactory {

    /**
     * Always returns a RenneNixPresenter, passing both dependencies straight through.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): SessionsView {
        return RenneNixPresenter(compositeDisposable, coreApiHelper)
    }
}
