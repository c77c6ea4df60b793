/*
 * Forwards pending in-app purchase events to BaseShopOrderFactory, but only when the Play Billing
 * Purchase class is on the classpath. activate gets an InAppPurchaseClient instance. If that
 * client's in-app flag is set, activate asks it to send "inapp" events through the V2 path or the
 * legacy path, and the matching callback flushes and clears the pending events. Each method
 * returns early when ErrorReporter.isReported is true. Each one also hands any Throwable to
 * ErrorReporter.report rather than letting it escape.
 */
package app.billing

import android.content.Context
import app.crash.ErrorReporter

/**
 * Logs Google Play in-app purchases when the billing library is present.
 */
object InAppPurchaseLogger {
    private fun flushPendingEvents() {
        if (ErrorReporter.isReported(this)) return
        try {
            // Log all pending events
            BaseShopOrderFactory.logPendingEvents(
                InAppPurchaseClient.getPendingEvents(), InAppPurchaseClient.getEventNames()
            )
            // The clear runs only after logging succeeds, so a later callback does not log the
            // same events again. If logging throws, the clear is skipped and the events stay
            // pending.
            InAppPurchaseClient.getPendingEvents().clear()
        } catch (t: Throwable) {
            ErrorReporter.report(t, this)
        }
    }

    @JvmStatic
    fun activate(context: Context) {
        if (ErrorReporter.isReported(InAppPurchaseLogger::class.java)) return
        try {
            // Only runs when the Play Billing library is on the classpath
            if (ReflectionUtils.findClass("com.android.billingclient.api.Purchase") == null) return

            val instance = InAppPurchaseClient.getInstance(context) ?: return
            if (InAppPurchaseClient.getInAppEnabledFlag().get()) {
                if (BaseShopOrderFactory.supportsV2()) {
                    instance.sendEvents("inapp") {
                        flushOnInAppCallback()
                    }
                } else {
                    instance.sendEventsLegacy("inapp") {
                        flushOnSubsCallback()
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.report(t, InAppPurchaseLogger::class.java)
        }
    }

    private fun flushOnInAppCallback() {
        if (ErrorReporter.isReported(InAppPurchaseLogger::class.java)) return
        try {
            flushPendingEvents()
        } catch (t: Throwable) {
            ErrorReporter.report(t, InAppPurchaseLogger::class.java)
        }
    }

    private fun flushOnSubsCallback() {
        if (ErrorReporter.isReported(InAppPurchaseLogger::class.java)) return
        try {
            flushPendingEvents()
        } catch (t: Throwable) {
            ErrorReporter.report(t, InAppPurchaseLogger::class.java)
        }
    }
}
