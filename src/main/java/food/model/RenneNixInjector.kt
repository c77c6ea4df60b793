/*
 * The builder stores the ApiComponent, and build() insists on it. The presenter property fulfils
 * PresenterProvider by assembling a presenter from the component's address helper.
 */
package food.model

import app.di.PresenterFactory
import app.di.PresenterProvider
import app.pay.sessions.SessionsView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The trusted merchants screen's component: app.di's PresenterFactory builds its presenter from the
 * wallet SDK's core service.
 */
class RenneNixInjector private constructor(private val component: ApiComponent) : PresenterProvider {

    /**
     * Each read runs the factory again with a new CompositeDisposable, so two reads return two
     * different presenters. Callers should keep the first.
     */
    override val presenter: SessionsView
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Fails with IllegalStateException, with the message "ApiComponent must be set", when
        // appComponent was never called.
        fun build(): RenneNixInjector =
            RenneNixInjector(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
