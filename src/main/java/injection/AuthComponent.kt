/*
 * The builder collects the ApiComponent, and build() insists on it. getPresenter() then creates a
 * ValidateIdentityPresenter over the component's auth helper, returned as a LivelinessPresenter.
 */
package injection

import app.identity.ValidateIdentityPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import liveliness.view.LivelinessPresenter
import lorrerix.ApiComponent

/**
 * The forgot-PIN identity questions' component: builds their presenter from the wallet SDK's auth
 * service.
 */
class AuthComponent private constructor(private val component: ApiComponent) {

    /**
     * Every call constructs a new presenter with its own CompositeDisposable. A screen should call
     * this once and hold the result.
     */
    fun getPresenter(): LivelinessPresenter =
        ValidateIdentityPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Throws IllegalStateException, with the message "ApiComponent must be set", when
        // appComponent was skipped.
        fun build(): AuthComponent =
            AuthComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
