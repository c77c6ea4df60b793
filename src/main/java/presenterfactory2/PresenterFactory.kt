/*
 * Builds a presenter from a CompositeDisposable and a CommerceService. Every call returns a new
 * DeviceTokenPresenter typed only as Presenter.
 */
package presenterfactory2

import app.network.api.CommerceService
import app.devicetoken.DeviceTokenPresenter
import presenter.Presenter

class PresenterFactory {
    fun createPresenter(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable, publicApiHelper: CommerceService): Presenter {
        return DeviceTokenPresenter(compositeDisposable, publicApiHelper)
    }
}
