/*
 * Builds a new ConfirmRequestMoneyPresenter on each call from a CompositeDisposable and a
 * FoodService, and returns it typed only as ContactPresenter.
 */
package app.requestmoney.di

import app.network.api.FoodService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import requestmoney.confirm.ConfirmRequestMoneyPresenter
import sendmoney.contract.ContactPresenter

class RequestMoneyRepositoryModule {
    fun provideRequestMoneyRepository(
        compositeDisposable: CompositeDisposable,
        requestMoneyApiHelper: FoodService
    ): ContactPresenter {
        return ConfirmRequestMoneyPresenter(compositeDisposable, requestMoneyApiHelper)
    }

}
