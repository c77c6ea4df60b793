/*
 * Builds a new OtpPresenter on every call from the caller's CompositeDisposable, ProfileService
 * and RideService, and returns it typed only as AuthView.
 */
package app.payments

import app.auth.view.AuthView
import app.network.api.ProfileService
import app.network.api.RideService
import otp2.OtpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AuthPresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable, authApiHelper: ProfileService, coreApiHelper: RideService): AuthView {
        return OtpPresenter(compositeDisposable, authApiHelper, coreApiHelper)
    }
}
