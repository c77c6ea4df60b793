package app.factory

import detail.DetailPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The NID confirmation's component: its presenter is built by PresenterFactory from the wallet
 * SDK's auth service.
 */
class DaggerComponentFactory private constructor(private val component: ApiComponent) {

    /** A new presenter on every read, as PresenterFactory makes one per call. */
    val presenter: DetailPresenter
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): DaggerComponentFactory =
            DaggerComponentFactory(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
