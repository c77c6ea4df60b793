/*
 * Builds the withdraw presenter by passing the given disposable container and ride service to a
 * new PaymentRequestPresenter, which callers receive only as a WithdrawView.
 */
package app.payment.di

import app.network.api.RideService
import app.paymentrequest.presenter.PaymentRequestPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.presentation.withdraw2.WithdrawView

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        coreApiHelper: RideService
    ): WithdrawView {
        return PaymentRequestPresenter(
            compositeDisposable,
            coreApiHelper
        )
    }

}
