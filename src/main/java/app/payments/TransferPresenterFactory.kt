package app.payments

import app.funding.FundingPresenter
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import pin.request.PinRequestPresenter

class TransferPresenterFactory {
    /**
     * Each call creates a PinRequestPresenter given the caller's DisposableGroup.
     */
    fun createPresenter(compositeDisposable: DisposableGroup, coreApiHelper: RideService): FundingPresenter {
        return PinRequestPresenter(compositeDisposable, coreApiHelper)
    }
}
