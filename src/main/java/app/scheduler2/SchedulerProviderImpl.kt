package app.scheduler2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as b_2
import io.reactivex.rxjava3.core.Scheduler as i_2
import io.reactivex.rxjava3.schedulers.Schedulers as a_2

/**
 * Each call fetches a scheduler from a static factory; nothing is cached here.
 */
class SchedulerProviderImpl : SchedulerProvider {
    override fun getIoScheduler(): i_2 {
        return a_2.io()
    }

    override fun getMainThreadScheduler(): i_2 {
        return b_2.mainThread()
    }
}
