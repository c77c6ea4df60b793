package app.subscription

import java.io.Serializable

/**
 * What the pay-later subscription screen hands back under "subscription_status_args": the status
 * code of the change it made (4 a new plan, 5 the next plan, 6 auto-renew changed); -1 is none.
 */
class SubscriptionStatusArgs(private val code: Int) : Serializable {
    fun isValid(): Boolean = code != -1

    fun statusCode(): Int = code
}
