package app.di

import app.ui.forgotpin.ForgotPinView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import presenter.otp.OtpPresenter

/**
 * The login OTP screen's component: its presenter verifies the device's sign-in challenge with the
 * wallet SDK's auth service and stores the session that the answer carries.
 */
class ForgotPinComponent private constructor(private val component: ApiComponent) {

    fun getPresenter(): ForgotPinView = OtpPresenter(
        CompositeDisposable(),
        component.getAuthApiHelper(),
        component.notificationApiHelper,
        component.pharmaApiHelper
    )

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): ForgotPinComponent =
            ForgotPinComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
