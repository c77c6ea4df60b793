package app.di.presenter

import app.items.view.ItemsPresenter
import app.network.api.LocationService
import app.network.api.RideService
import app.solrerix.SolreRixLimitPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MelvaRiaPresenterFactory {
    /**
     * Returns a SolreRixLimitPresenter typed as ItemsPresenter, passing all three arguments
     * through in order.
     */
    fun providePresenter(
        compositeDisposable: CompositeDisposable,
        melvaRiaApiHelper: LocationService,
        coreApiHelper: RideService
    ): ItemsPresenter {
        return SolreRixLimitPresenter(compositeDisposable, melvaRiaApiHelper, coreApiHelper)
    }
}
