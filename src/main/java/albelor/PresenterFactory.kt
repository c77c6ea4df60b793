package albelor

import app.network.api.RideService
import app.settings.JalsaVioPresenter
import app.transfer.contract.TransferPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    /**
     * Builds a new JalsaVioPresenter on every call from the given disposable and service.
     */
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService
    ): TransferPresenter {
        return JalsaVioPresenter(compositeDisposable, coreApiHelper)
    }
}
