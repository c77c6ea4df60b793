/*
 * The builder collects the ApiComponent, and build() refuses to go on without it. getPresenter()
 * then assembles a DrariNoPresenter from that component's auth and public helpers.
 */
package food.model

import app.drarino.DrariNoPresenter
import contract.DrariNoContract
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The forgot-PIN number screen's component: builds its presenter from the wallet SDK's auth and
 * public services.
 */
class DrariNoComponent private constructor(private val component: ApiComponent) {

    /**
     * Each call makes a new presenter with its own CompositeDisposable, so two calls give two
     * independent presenters.
     */
    fun getPresenter(): DrariNoContract =
        DrariNoPresenter(CompositeDisposable(), component.getAuthApiHelper(), component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws IllegalStateException with this message when appComponent was never
        // called.
        fun build(): DrariNoComponent =
            DrariNoComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
