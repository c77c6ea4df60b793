package app.payments

import app.network.api.RideService
import app.payment.picker.ItemPickerListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.solrerix.SolreRixPresenter

class SolreRixPresenterFactory {
    /**
     * Each call returns a new SolreRixPresenter, seen by callers only as ItemPickerListener.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): ItemPickerListener {
        return SolreRixPresenter(compositeDisposable, coreApiHelper)
    }
}
