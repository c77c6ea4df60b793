/*
 * Builds a DeviceTokenPresenter from a disposable container and a RideService and returns it typed
 * as VerifyDetailsView; it holds no state, so each call creates a new instance.
 */
package app.presenter.factory

import app.notification.DeviceTokenPresenter
import app.network.api.RideService
import contract.verify.VerifyDetailsView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {


    fun createPresenter(compositeDisposable:CompositeDisposable,coreApiHelper:RideService): VerifyDetailsView {
        return DeviceTokenPresenter(compositeDisposable, coreApiHelper)
    }

}
