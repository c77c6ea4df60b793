package app.topup.contract

import io.reactivex.Scheduler

/**
 * Supplies the scheduler work runs on (I/O) and the one its results are observed on (main).
 */
interface ScopeProvider {

    fun ioScheduler(): Scheduler

    fun mainScheduler(): Scheduler
}
