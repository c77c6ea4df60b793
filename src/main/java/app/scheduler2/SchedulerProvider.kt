package app.scheduler2

import io.reactivex.rxjava3.core.Scheduler as i_2

/**
 * Callers ask for io or main-thread schedulers without knowing the concrete instances.
 */
interface SchedulerProvider {
    fun getIoScheduler(): i_2

    fun getMainThreadScheduler(): i_2
}
