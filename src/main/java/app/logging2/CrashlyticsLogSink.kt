/*
 * Implements ErrorLogger.LogSink by forwarding each call unchanged to the FirebaseCrashlytics
 * instance: user id, log messages, exceptions and string custom keys.
 */
package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogSink : ErrorLogger.LogSink {

    /**
     * Fetched once, when the sink is constructed.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun setUserId(identifier: String) {
        crashlytics.setUserId(identifier)
    }

    override fun log(msg: String) {
        crashlytics.log(msg)
    }

    override fun recordException(exception: Throwable) {
        crashlytics.recordException(exception)
    }

    override fun setCustomKey(key: String, value: String) {

        crashlytics.setCustomKey(key, value)
    }

}
