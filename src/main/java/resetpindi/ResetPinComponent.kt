/*
 * Builds the reset-PIN presenter from an ApiComponent supplied through the nested Builder. Callers
 * go through builder(), then appComponent(...), then build(), and read presenter to get a
 * LanvoVelConfirmPresenter wired to the component's auth API helper.
 */
package resetpindi

import io.reactivex.rxjava3.disposables.CompositeDisposable
import lanvovel.presentation.LanvoVelConfirmPresenter
import lorrerix.ApiComponent
import resetpincontract.ResetPinPresenter

/**
 * The forgot-PIN reset step's component: builds its presenter from the wallet SDK's auth service.
 */
class ResetPinComponent private constructor(private val component: ApiComponent) {

    /**
     * A custom getter, so every read builds a new presenter with its own CompositeDisposable; keep
     * the first instance rather than reading this twice.
     */
    val presenter: ResetPinPresenter
        get() = LanvoVelConfirmPresenter(CompositeDisposable(), component.getAuthApiHelper())

    class Builder {
        private var component: ApiComponent? = null

        fun appComponent(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        // Throws IllegalStateException with "ApiComponent must be set" when appComponent was never
        // called.
        fun build(): ResetPinComponent =
            ResetPinComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
