/*
 * Returns a new SchedulerProviderImpl, typed as SchedulerProvider, on each call.
 */
package app.di2

import app.scheduler2.SchedulerProvider
import app.scheduler2.SchedulerProviderImpl

class SchedulerModule {

    fun createSchedulerProvider(): SchedulerProvider {
        return SchedulerProviderImpl()
    }

}
