/*
 * Builds the user QR screen's ResultView presenter from the ApiComponent's addressApiHelper. It
 * calls PresenterFactory again, with a new CompositeDisposable, on every read of presenter.
 */
package presenters2

import app.result.ResultView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The user QR screen's component: builds its presenter from the wallet SDK's core service.
 */
class PresenterComponent private constructor(private val component: ApiComponent) {

    val presenter: ResultView
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // appComponent must be called first, otherwise checkNotNull throws IllegalStateException.
        fun build(): PresenterComponent =
            PresenterComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
