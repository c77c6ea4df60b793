package app.scheduler

import app.topup.contract.ScopeProvider

import ii0.k_2

/**
 * Supplies the I/O and main schedulers that ScopeProvider requires.
 */
class AppSchedulers : ScopeProvider {
    override fun ioScheduler(): k_2 = ak0.a_2.b()

    override fun mainScheduler(): k_2 = li0.a_2.a()
}
