/*
 * Builds a new ResendOtpPresenter on each call from the given CompositeDisposable and
 * ProfileService, returning it typed only as PresenterView.
 */
package app.auth.factory

import app.network.api.ProfileService
import app.presenter3.PresenterView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import resendotp.ResendOtpPresenter

class PresenterFactory {

    fun createPresenter(compositeDisposable: CompositeDisposable, authApiHelper: ProfileService): PresenterView {
        return ResendOtpPresenter(compositeDisposable,authApiHelper)
    }

}
