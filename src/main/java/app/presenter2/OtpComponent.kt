package app.presenter2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The wallet OTP sheet's component: builds its resend presenter from the wallet SDK's API component
 * (auth and public services).
 */
class OtpComponent private constructor(private val component: ApiComponent) : PresenterProvider {

    override val presenter
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.getAuthApiHelper(), component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): OtpComponent = OtpComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
