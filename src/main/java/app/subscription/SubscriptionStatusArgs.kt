package app.subscription

import android.content.Intent
import java.io.Serializable

/**
 * What the pay-later subscription screen hands back under "subscription_status_args": the status
 * code of the change it made (4 a new plan, 5 the next plan, 6 auto-renew changed; 1 cancel, 2 skip,
 * 3 unavailable); -1 is none. The companion keeps the status of the screen's current launch.
 */
class SubscriptionStatusArgs(private val code: Int, val subscriptionName: String? = null) : Serializable {
    fun isValid(): Boolean = code != -1

    fun statusCode(): Int = code

    companion object {
        @JvmStatic
        var status: Int = -1

        fun evoke(code: Int) {
            status = code
        }

        fun fromResultCode(code: Int): Intent =
            Intent().putExtra("subscription_status_args", SubscriptionStatusArgs(code))

        fun fromPackageName(packageName: String?): Intent =
            Intent().putExtra("subscription_status_args", SubscriptionStatusArgs(status, packageName))
    }
}
