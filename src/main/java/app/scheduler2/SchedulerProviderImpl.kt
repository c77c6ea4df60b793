package app.scheduler2

import gj0.b_2
import io.reactivex.rxjava3.core.Scheduler as i_2
import zj0.a_2

/**
 * Each call fetches a scheduler from a static factory; nothing is cached here.
 */
class SchedulerProviderImpl : SchedulerProvider {
    override fun getIoScheduler(): i_2 {
        return a_2.b()
    }

    override fun getMainThreadScheduler(): i_2 {
        return b_2.c()
    }
}
