package app.scheduler

import app.topup.contract.ScopeProvider

import io.reactivex.Scheduler as k_2

/**
 * Supplies the I/O and main schedulers that ScopeProvider requires.
 */
class AppSchedulers : ScopeProvider {
    override fun ioScheduler(): k_2 = io.reactivex.schedulers.Schedulers.io()

    override fun mainScheduler(): k_2 = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
}
