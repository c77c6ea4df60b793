package app.billing

import android.content.pm.PackageManager
import app.crash.ErrorReporter
import app.features.FeatureManager
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logger class for activation the IAP logging, only available for the new version of billing library
 */
object BillingLibraryLogger {

    private val started = AtomicBoolean(false)

    /**
     * Start BillingLibraryLogger, implicitly check if Iap logging 2.0 is enable or not by checking
     * versionCode in meta data of AndroidManifest.xml
     */
    @JvmStatic
    fun start() {
        // Once an error from this class has been reported, the logger is not started again.
        if (ErrorReporter.isReported(BillingLibraryLogger::class.java)) {
            return
        }
        try {
            // Set before runLogging, which does nothing unless started is true.
            started.set(true)

            runLogging()
        } catch (t: Throwable) {
            ErrorReporter.report(t, BillingLibraryLogger::class.java)
        }
    }

    /**
     * Check the property of BillingLibraryLogger: started, if and only if the logger is initially started
     * by caller, then automatically start logging IAP.
     */
    @JvmStatic
    fun runLogging() {
        if (ErrorReporter.isReported(BillingLibraryLogger::class.java)) {
            return
        }
        try {
            if (started.get()) {
                // Both the billing library major version from metadata and the feature flag must
                // pass; otherwise purchases are tracked through PurchaseActivityTracker instead.
                val shouldEnableIapLoggingLib = hasBillingVersionAtLeast2() && FeatureManager.isEnabled(
                    FeatureManager.Feature.IapLoggingLib2
                )
                if (shouldEnableIapLoggingLib) {
                    InAppPurchaseLogger.activate(FacebookSdk.getApplicationContext())
                } else {
                    PurchaseActivityTracker.startTracking()
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.report(t, BillingLibraryLogger::class.java)
        }
    }

    private fun hasBillingVersionAtLeast2(): Boolean {
        if (ErrorReporter.isReported(this)) {
            return false
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            val ai = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Missing metadata or a missing key means false.
            val versionCodeString =
                ai.metaData?.getString("com.google.android.play.billingclient.version") ?: return false
            // Only the part before the first dot is parsed: "4.0.1" gives 4. A non-numeric major
            // part throws, which is caught below and yields false without a report.
            val versionCode = versionCodeString.split(".", limit = 3)[0].toInt()
            return versionCode >= 2
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            ErrorReporter.report(t, this)
        }
        return false
    }
}
