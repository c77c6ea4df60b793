package app.di

import app.submit.SubmitPresenter
import create.pin.CreatePinPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The sign-up PIN step's component: its presenter sets the PIN through the wallet SDK's auth
 * service.
 */
class AppComponent private constructor(private val component: ApiComponent) {

    /** A new presenter on every read. */
    val presenter: SubmitPresenter
        get() = CreatePinPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun component(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): AppComponent = AppComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
