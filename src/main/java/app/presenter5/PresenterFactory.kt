/*
 * Builds the OTP presenter for payment confirmation: createPresenter passes the given disposable
 * container, commerce service and SDK session to a new PaymentConfirmPresenter and returns it as
 * an OtpPresenter.
 */
package app.presenter5

import app.merchant.payment.PaymentConfirmPresenter
import app.network.api.CommerceService
import app.sendmoney.contract.OtpPresenter
import app.sdksession.SdkSession
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {

    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        publicApiHelper: CommerceService,
        sdkSession: SdkSession
    ): OtpPresenter {
        return PaymentConfirmPresenter(compositeDisposable, publicApiHelper, sdkSession)
    }
}
