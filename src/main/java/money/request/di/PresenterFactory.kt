package money.request.di

import app.wallet.accountverify.AccountVerifyPresenter
import app.network.api.CommerceService
import app.payment.confirm2.MerchantPaymentConfirmPresenter

class PresenterFactory(
) {
    /**
     * Each call builds a new presenter around the given disposable container and service.
     */
    fun createPresenter(
        compositeDisposable: ij0.a_2,
        publicApiHelper: CommerceService
    ): AccountVerifyPresenter {
        return MerchantPaymentConfirmPresenter(
            compositeDisposable,
            publicApiHelper
        )
    }
}
