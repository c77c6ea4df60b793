/*
 * Records reported throwables with the crash reporting classes, but only after enable() has been
 * called. report() marks its source in a weak-keyed set, records and saves the throwable only when
 * FacebookSdk.p() is true, and then passes it to postCrash(). The re-report that postCrash() posts
 * to the main thread depends on isEnabled().
 */
package app.crash

import android.os.Handler
import android.os.Looper
import app.crashreport.CrashReporter
import app.crashreport.CrashShield
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap

object ErrorReporter {

    private val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false

    @JvmStatic
    fun enable() {
        this.enabled = true
    }

    // Gates re-posting reported throwables on the main thread; always off
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun report(throwable: Throwable, reportedFrom: Any) {
        // Until enable() runs, every report is dropped, including marking the source.
        if (!enabled) return

        reportedObjects.add(reportedFrom)
        if (FacebookSdk.p()) {
            CrashReporter.record(throwable)
            CrashShield.fromThrowable(throwable, CrashShield.Type.CrashShield).save()
        }
        postCrash(throwable)
    }

    // Re-reports the throwable, wrapped, from the main thread
    @JvmStatic
    fun postCrash(throwable: Throwable) {
        if (isEnabled()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    // The runnable itself is the source passed to report(), so a runnable that is
                    // already marked stops here instead of reporting again.
                    if (isReported(this)) {
                        return
                    }

                    try {
                        throw RuntimeException(throwable)
                    } catch (handledException: Throwable) {
                        report(handledException, this)
                    }

                }
            })
        }
    }

    @JvmStatic
    fun isReported(reportedFrom: Any): Boolean {
        return reportedObjects.contains(reportedFrom)
    }
}
