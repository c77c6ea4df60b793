package app.requestmoney.di

import app.network.api.FoodService
import app.transfer.view.ParentView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import money.requestmoney.presenter.RequestMoneyPresenter

class StatusUseCaseModule {
    /**
     * Returns a new RequestMoneyPresenter on every call, typed only as ParentView.
     */
    fun provideStatusUseCase(
        compositeDisposable: CompositeDisposable,
        requestMoneyApiHelper: FoodService
    ): ParentView {
        return RequestMoneyPresenter(compositeDisposable, requestMoneyApiHelper)
    }

}
