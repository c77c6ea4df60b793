package app.topup.contract

import io.reactivex.Scheduler as k_2

/**
 * Exposes lifecycle events and scope events as two separate sources.
 */
interface ScopeProvider {

    fun lifecycleEvents(): k_2

    fun scopeEvents(): k_2
}
