package albelor

import app.network.api.RideService
import app.settings.JalsaVioPresenter
import app.transfer.contract.TransferPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class PresenterFactory {
    /**
     * Builds a new JalsaVioPresenter on every call from the given disposable and service.
     */
    fun createPresenter(
        compositeDisposable: a_2,
        coreApiHelper: RideService
    ): TransferPresenter {
        return JalsaVioPresenter(compositeDisposable, coreApiHelper)
    }
}
