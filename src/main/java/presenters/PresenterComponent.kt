package presenters

import flowview.FlowView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The sign-up OTP screen's component: its presenter is built by PresenterFactory from the wallet
 * SDK's auth and public services.
 */
class PresenterComponent private constructor(private val component: ApiComponent) : PresenterProvider {

    /** A new presenter on every read, as PresenterFactory makes one per call. */
    override val presenter: FlowView
        get() = PresenterFactory().createPresenter(
            CompositeDisposable(), component.getAuthApiHelper(), component.publicApiHelper
        )

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): PresenterComponent =
            PresenterComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
