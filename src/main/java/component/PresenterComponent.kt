package component

import app.contract.Presenter
import identity.verification.IdentityVerificationPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The liveness check's component: its presenter uploads the selfie and reads the NID's details
 * through the wallet SDK's auth service.
 */
class PresenterComponent private constructor(private val component: ApiComponent) {

    /** A new presenter on every call. */
    fun getPresenter(): Presenter =
        IdentityVerificationPresenter(CompositeDisposable(), component.getAuthApiHelper())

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
