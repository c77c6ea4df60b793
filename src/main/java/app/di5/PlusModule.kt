package app.di5

import app.api.services.AppRepository
import app.api.services.ConfigApi
import app.parcel.view.ParcelUriPresenter as PlusSubscriptionPresenter
import app.deeplink.DeepLinkPresenter as PlusSubscriptionPresenterImpl

class PlusModule {
    fun providePlusSubscription(
        compositeDisposable: io.reactivex.disposables.CompositeDisposable,
        coreApiRepository: AppRepository,
        plusApiRepository: ConfigApi
    ): PlusSubscriptionPresenter {
        // The order is disposable, AppRepository, then ConfigApi. Keep it aligned with
        // PlusSubscriptionPresenterImpl's constructor.
        return PlusSubscriptionPresenterImpl(compositeDisposable, coreApiRepository, plusApiRepository)
    }
}
