package presenterfactory2

import app.network.api.CommerceService
import app.devicetoken.DeviceTokenPresenter
import presenter.Presenter

class PresenterFactory {
    /**
     * Always returns a new DeviceTokenPresenter, typed as the base Presenter.
     */
    fun createPresenter(compositeDisposable: ij0.a_2, publicApiHelper: CommerceService): Presenter {
        return DeviceTokenPresenter(compositeDisposable, publicApiHelper)
    }
}
