package app.presenter.di

import app.network.api.CardService
import app.payment.confirm.ConfirmPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2
import payment.confirm.PaymentConfirmPresenter

class MakePaymentPresenterFactory {
    /**
     * Builds a new confirm presenter per call; callers see it only as ConfirmPresenter.
     */
    fun createMakePaymentPresenter(
        compositeDisposable: a_2,
        makePaymentApiHelper: CardService
    ): ConfirmPresenter {
        return PaymentConfirmPresenter(compositeDisposable, makePaymentApiHelper)
    }
}
