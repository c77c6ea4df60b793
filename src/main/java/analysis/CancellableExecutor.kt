/*
 * Wraps another Executor so that, once shutdown() sets a shared flag, new commands are refused and
 * commands already passed to the inner executor are skipped when they run.
 */
package analysis

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class CancellableExecutor(private val executor: Executor) : Executor {
    private val shutdownFlag = AtomicBoolean()
    override fun execute(command: Runnable) {
        if (shutdownFlag.get()) {
            return
        }
        executor.execute {
            // Commands still queued when shutdown happens are dropped
            if (shutdownFlag.get()) {
                return@execute
            }
            command.run()
        }
    }

    fun shutdown() {
        shutdownFlag.set(true)
    }
}
