/*
 * Builds the presenter for the account-verify contract by passing the disposable container and
 * service into a MerchantPaymentConfirmPresenter, returned typed as AccountVerifyPresenter.
 */
package money.request.di

import app.wallet.accountverify.AccountVerifyPresenter
import app.network.api.CommerceService
import app.payment.confirm2.MerchantPaymentConfirmPresenter

class PresenterFactory(
) {
    fun createPresenter(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
        publicApiHelper: CommerceService
    ): AccountVerifyPresenter {
        return MerchantPaymentConfirmPresenter(
            compositeDisposable,
            publicApiHelper
        )
    }
}
