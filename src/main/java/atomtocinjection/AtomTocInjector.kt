/*
 * Builds the AtomTocPresenter, here a DeviceTokenPresenter over the ApiComponent's public helper.
 * An instance can only come from builder(), appComponent and build, in that order.
 */
package atomtocinjection

import app.devicetoken.DeviceTokenPresenter
import atomtoc.AtomTocPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The atom terms screen's component: builds its presenter over the wallet SDK's public service.
 */
class AtomTocInjector private constructor(private val component: ApiComponent) {

    /**
     * Every read constructs a new presenter with its own CompositeDisposable, and nothing is
     * shared between reads.
     */
    val presenter: AtomTocPresenter
        get() = DeviceTokenPresenter(CompositeDisposable(), component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Building without appComponent throws IllegalStateException with "ApiComponent must be
        // set".
        fun build(): AtomTocInjector =
            AtomTocInjector(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
