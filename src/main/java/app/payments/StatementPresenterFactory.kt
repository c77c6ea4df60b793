package app.payments

import app.dashboard.presenter.DataPresenter
import app.network.api.RideService
import app.notification.detail.DetailPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class StatementPresenterFactory {
    /**
     * Each call builds a DataPresenter, exposed as DetailPresenter, with the caller's
     * CompositeDisposable.
     */
    fun createPresenter(compositeDisposable: CompositeDisposable, coreApiHelper: RideService): DetailPresenter {
        return DataPresenter(compositeDisposable, coreApiHelper)
    }
}
