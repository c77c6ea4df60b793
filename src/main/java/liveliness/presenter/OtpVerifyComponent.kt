package liveliness.presenter

import app.otpverify.OtpVerifyPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The sign-up number screen's component: its presenter is built by PresenterFactory from the
 * wallet SDK's auth service.
 */
class OtpVerifyComponent private constructor(private val component: ApiComponent) {

    /** A new presenter on every read, as PresenterFactory makes one per call. */
    val presenter: OtpVerifyPresenter
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): OtpVerifyComponent =
            OtpVerifyComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
