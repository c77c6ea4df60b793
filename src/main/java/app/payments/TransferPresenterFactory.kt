/*
 * Supplies FundingPresenter instances and keeps the concrete PinRequestPresenter behind that
 * interface.
 */
package app.payments

import app.funding.FundingPresenter
import app.network.api.RideService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import pin.request.PinRequestPresenter

class TransferPresenterFactory {
    /**
     * Each call creates a PinRequestPresenter given the caller's CompositeDisposable.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): FundingPresenter {
        // Both arguments go straight to the constructor; the factory has no fields, so every
        // presenter it returns is independent.
        return PinRequestPresenter(compositeDisposable, coreApiHelper)
    }
}
