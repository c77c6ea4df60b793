/*
 * Builds the quick auth screen's presenter from an ApiComponent. The Builder stores the component,
 * and build() fails if it was never set. Each enableQuickAuthPresenter() call makes a new
 * PinPresenter with its own fresh CompositeDisposable.
 */
package quickauthinjection

import app.cipher.CipherPresenter
import auth.PinPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lorrerix.ApiComponent

/**
 * The quick auth screen's component: builds its presenter over the wallet SDK's atom service.
 */
class EnableQuickAuthInjector private constructor(private val component: ApiComponent) {

    fun enableQuickAuthPresenter(): CipherPresenter = PinPresenter(CompositeDisposable(), component.getCardApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // checkNotNull throws IllegalStateException with this message when appComponent() was not
        // called before build().
        fun build(): EnableQuickAuthInjector =
            EnableQuickAuthInjector(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
