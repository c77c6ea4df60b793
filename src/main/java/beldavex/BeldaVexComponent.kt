package beldavex

import app.ui.callback.NavigationCallbacks
import lorrerix.ApiComponent

/**
 * The home pay widget's component: its presenter is built by PresenterFactory from the wallet
 * SDK's API component (core service and logged-in session).
 */
class BeldaVexComponent private constructor(private val component: ApiComponent) {

    /** A new presenter on every read, as PresenterFactory makes one per call. */
    val presenter: NavigationCallbacks
        get() = PresenterFactory().createPresenter(
            component.addressApiHelper,
            component.notificationApiHelper
        )

    class Builder {
        private var component: ApiComponent? = null

        fun component(component: ApiComponent): Builder {
            this.component = component
            return this
        }

        fun build(): BeldaVexComponent =
            BeldaVexComponent(checkNotNull(component) { "ApiComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
