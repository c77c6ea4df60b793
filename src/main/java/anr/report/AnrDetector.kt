/*
 * Polls this app's process state every 500 ms on one background thread and saves a report whenever
 * the system lists the app as not responding. startMonitoring schedules detectTask, which gets the
 * ActivityManager through FacebookSdk.l() and passes it to reportProcessErrors. lastProcessState
 * is kept between polls, so one hang that shows up on several ticks is saved only once. Each
 * method returns at once after ErrorReporter has marked this class as reported.
 */
package anr.report

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.crash.ErrorReporter
import app.crashreport.AnrReportFile
import app.crashreport.ReportStorage
import com.facebook.FacebookSdk
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrDetector {

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Stack trace from the last saved report, kept so that the same stack seen on a later tick is
     * not saved again.
     */
    private var lastProcessState: String = ""
    private val uid = Process.myUid()
    private val detectTask = Runnable { runAnrCheck() }

    private fun runAnrCheck() {
        if (ErrorReporter.isReported(AnrDetector::class.java)) {
            return
        }
        // Ordinary exceptions, such as a failed lookup or cast, are dropped so the next tick can
        // try again; only Errors reach ErrorReporter.
        try {
            reportProcessErrors(
                    FacebookSdk.l().getSystemService(Context.ACTIVITY_SERVICE)
                            as ActivityManager)
        } catch (e: Exception) {
            // ignore
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrDetector::class.java)
        }
    }


    @JvmStatic
    fun reportProcessErrors(activityManager: ActivityManager?) {
        if (ErrorReporter.isReported(AnrDetector::class.java)) {
            return
        }

        try {
            if (activityManager != null) {
                val processErrors = activityManager.processesInErrorState
                if (processErrors != null) {
                    for (error in processErrors) {
                        // Skips crash entries and entries for other uids, keeping only this app's
                        // not-responding ones.
                        if (error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || error.uid != uid) {
                            continue
                        }
                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = ReportStorage.stackTraceOf(mainThread)
                        // Saves nothing when the main thread's stack matches the last saved one or
                        // ReportStorage says the thread is not reportable.
                        if (stackTrace == lastProcessState || !ReportStorage.isReportable(mainThread)) {
                            continue
                        }
                        lastProcessState = stackTrace
                        AnrReportFile.Factory.create(error.shortMsg, lastProcessState).save()
                    }
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun startMonitoring() {
        if (ErrorReporter.isReported(AnrDetector::class.java)) {
            return
        }
        try {
            // Runs at once, then every 500 ms; AnrReporter.enable checks its flag so that this is
            // scheduled only once.
            executor
                    .scheduleAtFixedRate(detectTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrDetector::class.java)
        }
    }
}
