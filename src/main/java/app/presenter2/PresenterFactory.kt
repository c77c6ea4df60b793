/*
 * Supplies a PinChangePresenter by building a ResendOtpPresenter from the caller's disposable
 * container and both API helpers. Each call returns a new instance.
 */
package app.presenter2

import app.network.api.CommerceService
import app.network.api.ProfileService
import app.otp.ResendOtpPresenter
import app.pin.view.PinChangePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PresenterFactory {
    fun createPresenter(compositeDisposable: CompositeDisposable,authApiHelper: ProfileService, publicApiHelper: CommerceService): PinChangePresenter {
        return ResendOtpPresenter(compositeDisposable, authApiHelper,publicApiHelper)
    }}
