package beldavex

import app.network.api.RideService
import app.paybalance.PayBalancePresenter
import app.session.SessionStore
import app.ui.callback.NavigationCallbacks

/**
 * Creates the presenter backed by the core API helper and the logged-in session.
 */
class PresenterFactory {
    /**
     * Returns a new PayBalancePresenter on every call, built from the given service and session
     * and typed as NavigationCallbacks.
     */
    fun createPresenter(
            coreApiHelper: RideService,
            loggedInSession: SessionStore
    ): NavigationCallbacks {
        return PayBalancePresenter(coreApiHelper, loggedInSession)
    }
}
