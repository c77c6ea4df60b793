package app.requestmoney.di

import app.network.api.FoodService
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import requestmoney.confirm.ConfirmRequestMoneyPresenter
import sendmoney.contract.ContactPresenter

class RequestMoneyRepositoryModule {
    /**
     * Returns a new ConfirmRequestMoneyPresenter on every call, typed only as ContactPresenter.
     */
    fun provideRequestMoneyRepository(
        compositeDisposable: a_2,
        requestMoneyApiHelper: FoodService
    ): ContactPresenter {
        return ConfirmRequestMoneyPresenter(compositeDisposable, requestMoneyApiHelper)
    }

}
