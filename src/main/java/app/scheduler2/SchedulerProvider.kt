/*
 * Exposes the RxJava schedulers for background I/O and main-thread work, so callers can swap them.
 */
package app.scheduler2

import io.reactivex.rxjava3.core.Scheduler

interface SchedulerProvider {
    fun getIoScheduler(): Scheduler

    fun getMainThreadScheduler(): Scheduler
}
