/*
 * Default SchedulerProvider that returns RxJava's shared io() pool and the Android main-thread
 * scheduler.
 */
package app.scheduler2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {
    override fun getIoScheduler(): Scheduler {
        // Schedulers.io() is the shared, growing thread pool meant for blocking work.
        return Schedulers.io()
    }

    override fun getMainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
