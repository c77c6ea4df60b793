/*
 * Holds three lifecycle flags (ready, loading, done) behind synchronized getters and setters, and
 * two volatile tooltip flags read and written directly. The flags are independent: setting one
 * never changes another, so callers must keep them consistent themselves.
 */
package app.stringset

class StatusFlags {

    private var ready: Boolean = false
    private var loading: Boolean = false
    private var done: Boolean = false

    /** Set by the home's intercity and timed tooltips once each has been shown. */
    @Volatile
    var isZenleVikTooltipShown: Boolean = false

    @Volatile
    var isTimedTooltipShown: Boolean = false

    @Synchronized
    fun isReady(): Boolean {
        return ready
    }

    @Synchronized
    fun isDone(): Boolean {
        return done
    }

    @Synchronized
    fun isLoading(): Boolean {
        return loading
    }

    @Synchronized
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    @Synchronized
    fun setDone(done: Boolean) {
        this.done = done
    }

    @Synchronized
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
