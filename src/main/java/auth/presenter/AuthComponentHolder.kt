package auth.presenter

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import transfer.RequestPresenter

/**
 * The forgot-PIN code screen's component: its presenter is built by AuthPresenterFactory from the
 * wallet SDK's auth service.
 */
class AuthComponentHolder private constructor(private val component: ApiComponent) {

    fun getPresenter(): RequestPresenter =
        AuthPresenterFactory().createPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun with(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): AuthComponentHolder =
            AuthComponentHolder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun get() = Builder()
    }
}
