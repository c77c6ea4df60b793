/*
 * Defines the LogSink contract for crash reporting, plus a factory that returns a new
 * Crashlytics-backed sink on each call.
 */
package app.logging2

class ErrorLogger {
    interface LogSink {
        fun setUserId(identifier: String)

        fun log(msg: String)

        fun recordException(exception: Throwable)

        fun setCustomKey(key: String, value: String)
    }

    companion object {
        fun createLogger() : LogSink {
            return CrashlyticsLogSink()
        }
    }
}
