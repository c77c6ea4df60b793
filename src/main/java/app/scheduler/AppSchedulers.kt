/*
 * Supplies RxJava schedulers through ScopeProvider: the shared IO pool for background work and the
 * Android main thread.
 */
package app.scheduler

import app.topup.contract.ScopeProvider

import io.reactivex.Scheduler

class AppSchedulers : ScopeProvider {
    override fun ioScheduler(): Scheduler = io.reactivex.schedulers.Schedulers.io()

    override fun mainScheduler(): Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
}
