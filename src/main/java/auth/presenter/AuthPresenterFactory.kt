/*
 * Builds the RequestPresenter for sign-up OTP, always a SignUpOtpPresenter that shares the
 * caller's CompositeDisposable and ProfileService.
 */
package auth.presenter

import app.network.api.ProfileService
import io.reactivex.rxjava3.disposables.CompositeDisposable
import signupotp.SignUpOtpPresenter
import transfer.RequestPresenter

class AuthPresenterFactory {

    fun createPresenter(compositeDisposable: CompositeDisposable, authApiHelper: ProfileService): RequestPresenter {
        return SignUpOtpPresenter(compositeDisposable, authApiHelper)
    }
}
