package app.di5

import app.api.services.AppRepository
import app.api.services.ConfigApi
import app.parcel.view.ParcelUriPresenter
import app.deeplink.DeepLinkPresenter

class PlusModule {
    fun providePlusSubscription(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository,
        plusApiRepository: ConfigApi
    ): ParcelUriPresenter {
        // The order is disposable, AppRepository, then ConfigApi. Keep it aligned with
        // DeepLinkPresenter's constructor.
        return DeepLinkPresenter(compositeDisposable, coreApiRepository, plusApiRepository)
    }
}
