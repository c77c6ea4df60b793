/*
 * Builds the presenter for the transfer flow by passing the disposable container, the commerce
 * service and the SDK session to a LoginPresenter, which it returns typed as a TransferPresenter.
 */
package app.topup.presenter

import app.auth2.LoginPresenter
import app.network.api.CommerceService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.sdksession.SdkSession
import transfer2.TransferPresenter

class PresenterFactory {
    fun createPresenter(
        compositeDisposable: CompositeDisposable,
        publicApiHelper: CommerceService,
        sdkSession: SdkSession
    ): TransferPresenter {
        return LoginPresenter(
            compositeDisposable = compositeDisposable,
            publicApiHelper = publicApiHelper,
            sdkSession = sdkSession
        )
    }
}
