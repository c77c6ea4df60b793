package app.auth.factory

import app.presenter3.PresenterView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/** Builds the OTP sheets' resend presenter (app/otp2/OtpFragment) over the SDK's ApiComponent, as the other presenter builders. */
object AuthFactory {
    fun builder() = Builder()

    class Builder {
        private var appComponent: ApiComponent? = null

        fun appComponent(appComponent: ApiComponent) = apply { this.appComponent = appComponent }

        fun build() = Component(checkNotNull(appComponent))
    }

    class Component(private val appComponent: ApiComponent) {
        fun getPresenter(): PresenterView = PresenterFactory().createPresenter(CompositeDisposable(), appComponent.getAuthApiHelper())
    }
}
