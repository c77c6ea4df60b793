/*
 * Subscribes to three feature flags and starts the crash, error and ANR reporting components when
 * their flags report true. A false value does nothing, so nothing here turns reporting off. Crash
 * shielding and thread checking start only inside the crash report callback, and only if their own
 * flags are already enabled when it runs.
 */
package app.crashreport

import features.FeatureManager
import anr.report.AnrReporter
import com.facebook.FacebookSdk
import crashes.CrashHandler
import errorreports.ErrorReportSender
import threadcheck.ThreadChecker

object CrashReporter {
    @JvmStatic
    fun init() {
        // No listeners are registered when FacebookSdk.p() returns false, so later flag changes
        // have no effect.
        if (!FacebookSdk.p()) {
            return
        }
        FeatureManager.addListener(FeatureManager.Feature.CrashReport) { enabled ->
            onCrashReportEnabled(enabled)
        }
        FeatureManager.addListener(FeatureManager.Feature.ErrorReport) { enabled ->
            onErrorReportEnabled(enabled)
        }
        FeatureManager.addListener(FeatureManager.Feature.AnrReport) { enabled ->
            onAnrReportEnabled(enabled)
        }
    }

    private fun onCrashReportEnabled(enabled: Boolean) {
        if (enabled) {
            CrashHandler.instance.start()
            // These flags are read once when the callback runs, not subscribed to, so enabling
            // them later does not start these components.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                CrashShield.enable()
                app.crash.ErrorReporter.enable()
            }
            if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                ThreadChecker.enable()
            }
        }
    }

    private fun onErrorReportEnabled(enabled: Boolean) {
        if (enabled) {
            ErrorReportSender.start()
        }
    }

    private fun onAnrReportEnabled(enabled: Boolean) {
        if (enabled) {
            AnrReporter.enable()
        }
    }
}
