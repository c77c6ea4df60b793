package app.payments

import app.network.api.RideService
import app.payment.picker.ItemPickerListener
import app.rx.DisposableGroup
import app.solrerix.SolreRixPresenter

class SolreRixPresenterFactory {
    /**
     * Each call returns a new SolreRixPresenter, seen by callers only as ItemPickerListener.
     */
    fun createPresenter(compositeDisposable: DisposableGroup, coreApiHelper: RideService): ItemPickerListener {
        return SolreRixPresenter(compositeDisposable, coreApiHelper)
    }
}
