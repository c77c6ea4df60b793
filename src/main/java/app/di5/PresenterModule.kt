/*
 * Dagger module that builds ChatOrderPresenter and hands it out as ChatPresenter. The presenter
 * receives a CompositeDisposable together with the rides, parcel and food repositories, so it has
 * one place to hold the Disposables their calls return.
 */
package app.di5

import app.api.services.FoodRepository
import app.api.services.ParcelApi
import app.api.services.RidesApi
import app.chat.contract.ChatPresenter
import app.chat.order.ChatOrderPresenter
import dagger.Module
import dagger.Provides

@Module
class PresenterModule {

    @Provides
    fun providePresenter(
        rxDisposables: io.reactivex.disposables.CompositeDisposable,
        ridesApiRepository: RidesApi,
        parcelApiRepository: ParcelApi,
        foodApiRepository: FoodRepository
    ): ChatPresenter {
        return ChatOrderPresenter(
            rxDisposables,
            ridesApiRepository,
            parcelApiRepository,
            foodApiRepository
        )
    }
}
