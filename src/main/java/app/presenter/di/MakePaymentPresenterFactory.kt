/*
 * Builds the ConfirmPresenter for payment confirmation by wrapping the caller's
 * CompositeDisposable and CardService in a new PaymentConfirmPresenter on each call.
 */
package app.presenter.di

import app.network.api.CardService
import app.payment.confirm.ConfirmPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment.confirm.PaymentConfirmPresenter

class MakePaymentPresenterFactory {
    fun createMakePaymentPresenter(
        compositeDisposable: CompositeDisposable,
        makePaymentApiHelper: CardService
    ): ConfirmPresenter {
        return PaymentConfirmPresenter(compositeDisposable, makePaymentApiHelper)
    }
}
