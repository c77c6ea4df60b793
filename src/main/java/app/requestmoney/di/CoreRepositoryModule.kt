/*
 * Builds a new RequestMoneyPresenter on each call from a CompositeDisposable and two API services,
 * and returns it typed only as CardContract.
 */
package app.requestmoney.di

import app.network.api.FoodService
import app.network.api.RideService
import app.requestmoney.presenter.RequestMoneyPresenter
import contract2.CardContract
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CoreRepositoryModule {
    fun provideCoreRepository(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService,
        requestMoneyApiHelper: FoodService
    ): CardContract {
        return RequestMoneyPresenter(
            compositeDisposable, coreApiHelper, requestMoneyApiHelper
        )
    }

}
