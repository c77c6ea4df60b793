/*
 * Builds the limits screen's ConfirmListener presenter from the ApiComponent's addressApiHelper.
 * Because presenter is a getter, each read calls PresenterFactory again with a new
 * CompositeDisposable.
 */
package presenterfactory3

import app.payment.confirm3.ConfirmListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The limits screen's component: builds its presenter from the wallet SDK's core service.
 */
class PresenterBuilder private constructor(private val component: ApiComponent) : PresenterProvider {

    override val presenter: ConfirmListener
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.addressApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // build throws IllegalStateException with this message if it runs before appComponent.
        fun build(): PresenterBuilder =
            PresenterBuilder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
