package common

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication

/**
 * Logs a food order's cancellation and who cancelled it (the order details send "USER"), written
 * from its one caller.
 */
fun logFoodCancellationRetry(orderId: String, cancelledBy: String) {
    val params = Bundle()
    params.putString("Order ID", orderId)
    params.putString("Cancelled By", cancelledBy)
    IxdenixApplication.getInstance().errorLogger.logEvent("Food Order Cancelled", params)
}
