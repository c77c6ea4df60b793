/*
 * Builds the presenter handed out as a TopupPresenter by passing the shared disposable container
 * and the commerce service into a PaymentConfirmPresenter.
 */
package app.di3

import app.network.api.CommerceService
import app.paymentconfirm.PaymentConfirmPresenter
import app.topup.presenter2.TopupPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RepositoryFactory {
    fun createRepository(compositeDisposable: CompositeDisposable, publicApiHelper: CommerceService): TopupPresenter {
        return PaymentConfirmPresenter(compositeDisposable, publicApiHelper)
    }
}
