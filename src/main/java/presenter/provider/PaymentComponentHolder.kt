/*
 * Assembles the atom payment presenter from the ApiComponent set on its Builder. The presenter is
 * a getter, so each read calls PresenterFactory again with its own CompositeDisposable, and a
 * caller that needs one presenter must keep the first result.
 */
package presenter.provider

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent
import presenter.atom.AtomPaymentPresenter

/**
 * The atom payment steps' component: PresenterFactory builds their presenter over the wallet SDK's
 * atom service.
 */
class PaymentComponentHolder private constructor(private val component: ApiComponent) : PresenterProvider {

    override val presenter: AtomPaymentPresenter
        get() = PresenterFactory().createPresenter(CompositeDisposable(), component.getCardApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // If appComponent was never called, checkNotNull throws IllegalStateException with this
        // message.
        fun build(): PaymentComponentHolder =
            PaymentComponentHolder(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
