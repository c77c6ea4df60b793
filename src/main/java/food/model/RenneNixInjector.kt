package food.model

import app.merchant.RenneNixPresenter
import app.pay.sessions.SessionsView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The trusted merchants screen's component: builds its presenter from the wallet SDK's core service.
 */
class RenneNixInjector private constructor(private val component: ApiComponent) {

    val presenter: SessionsView
        get() = RenneNixPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): RenneNixInjector =
            RenneNixInjector(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
