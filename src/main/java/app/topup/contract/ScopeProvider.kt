package app.topup.contract

import io.reactivex.Scheduler as k_2

/**
 * Supplies the scheduler work runs on (I/O) and the one its results are observed on (main).
 */
interface ScopeProvider {

    fun ioScheduler(): k_2

    fun mainScheduler(): k_2
}
