/*
 * Builds the atom screen's SybeNixPresenter, implemented by LantaTix, from an ApiComponent given
 * through the builder. The constructor is private, so builder(), then appComponent, then build is
 * the only path to an instance.
 */
package atomdi

import atomcontract.SybeNixPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lantatix.LantaTix
import lorrerix.ApiComponent

/**
 * The atom management screen's component: builds its presenter over the wallet SDK's atom, core
 * and public services.
 */
class SybeNixComponent private constructor(private val component: ApiComponent) {

    /**
     * Nothing is cached: each read makes a new LantaTix with a fresh CompositeDisposable over the
     * card, address and public helpers, so callers must keep the instance they read.
     */
    val presenter: SybeNixPresenter
        get() = LantaTix(CompositeDisposable(), component.getCardApiHelper(), component.addressApiHelper, component.publicApiHelper)

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Throws IllegalStateException with "ApiComponent must be set" if appComponent was never
        // called.
        fun build(): SybeNixComponent =
            SybeNixComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
