/*
 * Turns on ANR reporting once per process and uploads the saved ANR reports. enable sets a flag,
 * uploads pending reports when FacebookSdk.p() is true, and then starts AnrDetector polling.
 * sendReports loads every stored report file, keeps the valid ones, sorts them, and uploads at
 * most five as a JSON array under "anr_reports". onUploadResponse deletes those same files only
 * when the upload succeeds. Failures go to ErrorReporter, and every method stops once this class
 * has been marked reported.
 */
package anr.report

import app.crash.ErrorReporter
import app.crashreport.AnrReportFile
import app.crashreport.ReportStorage
import app.policy.UploadPolicy
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {

    private val enabled = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun enable() {
        if (ErrorReporter.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet together with @Synchronized makes the second and every later call return
            // here, so monitoring is started only once.
            if (enabled.getAndSet(true)) {
                return
            }
            if (FacebookSdk.p()) sendReports()
            AnrDetector.startMonitoring()
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrReporter::class.java)
        }
    }


    @JvmStatic
    fun sendReports() {
        if (ErrorReporter.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            // When uploads are restricted, no files are loaded, sent or deleted.
            if (UploadPolicy.isRestricted()) {
                return
            }

            var reports: MutableList<AnrReportFile> = ArrayList()
            for (reportFile in ReportStorage.listReportFiles()) {
                reports.add(AnrReportFile.Factory.load(reportFile))
            }
            reports =
                    ArrayList(reports.filter { it.isValid() })
            // The comparator returns 0 once reporting is marked or when compareTo throws, so such
            // pairs count as equal and the sort still finishes.
            reports.sortWith(Comparator { a, b ->
                if (ErrorReporter.isReported(AnrReporter::class.java)) {
                    return@Comparator 0
                }
                try {
                    a.compareTo(b)
                } catch (e: Throwable) {
                    ErrorReporter.report(e, AnrReporter::class.java)
                    0
                }
            })
            val report = JSONArray()
            // With 8 valid reports, the first five in sorted order are sent; with 3, all 3 are
            // sent.
            for (i in 0 until Math.min(reports.size, 5)) {
                report.put(reports.get(i))
            }
            ReportStorage.upload("anr_reports", report) { response: GraphResponse ->
                onUploadResponse(
                        reports.take(5),
                        response)
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrReporter::class.java)
        }
    }

    private fun onUploadResponse(files: List<AnrReportFile>, response: GraphResponse) {
        if (ErrorReporter.isReported(AnrReporter::class.java)) {
            return
        }

        try {
            if (response.b() == null) {
                // getBoolean throws JSONException when "success" is missing or not a boolean; that
                // is caught silently below and the files are kept.
                val success = response.d()?.getBoolean("success")
                if (success == true) {
                    for (f in files) {
                        f.delete()
                    }
                }
            }
        } catch (e: JSONException) { /*no op*/
        } catch (e: Throwable) {
            ErrorReporter.report(e, AnrReporter::class.java)
        }
    }
}
